/*
 * Lets the user edit four zone texts stored per account, sends them by SMS to the account's phone
 * number, and then waits for a reply. On save, the value from bhelp.YuYan picks the path. For "1"
 * and "86" the texts are written to the database at once and sent in one message. For "7", "33",
 * "34", "66" and "49", getmessage builds four prefixed messages that a Timer passes to
 * MessageHandler, one every 30 seconds, and the handler writes the database after the last one.
 * Myreciver watches incoming SMS from that number; after one or four replies it dismisses the wait
 * dialog and posts what 10 so the reply text is shown.
 */
package com.demo.ChuangGo;

import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuango.ip116.BaseActivity;
import com.demo.ChuangGo.unit.UnitSuo;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 分区设置界面Activity
 */
public class Zone extends BaseActivity {
	/**
	 * Four outgoing messages built by getmessage for the multi-message branches and read by
	 * MessageHandler at position index; it stays empty for "1" and "86".
	 */
	ArrayList<String> array;
	private TextView done;// 保存
	private ImageButton cancel;// 取消
	private LinearLayout fangqu1;// 分区
	private LinearLayout fangqu2;
	private LinearLayout fangqu3;
	private LinearLayout fangqu4;
	private LinearLayout zonetitle;// 分区设置界面标题
	private EditText zone1;// 分区编辑框
	private EditText zone2;
	private EditText zone3;
	private EditText zone4;
	private TextView zones1;// 显示分区1
	private TextView zones2;
	private TextView zones3;
	private TextView zones4;

	private TextView numbertext;
	TextView zonetext;// 设置分区文字
	ImageView imageView1;
	private DBhelp bhelp;// 数据库操纵
	String phonenumber;// 电话号码
	String username;// 选择的用户名。
	MessageHandler handler;// 定义Handler
	/**
	 * Holds the Timer of the latest multi-message save; Process cancels an earlier one, and
	 * MessageHandler cancels it after the fourth message.
	 */
	Timer timer;// 发送短信使用
	/**
	 * Body of the last SMS from the account's number, joined from all its PDUs by Myreciver and
	 * shown by Dialog.
	 */
	String ReciverMessage;// 接收的信息
	Resources resources;
	/**
	 * Reset to 0 by Process before each multi-message save; it ends at 4, so a tick handled after
	 * that sends nothing.
	 */
	int index = 0;
	/**
	 * Screen size in pixels, read in onCreate before findViews because LoadLayout scales every
	 * view from these values.
	 */
	private int displayWidth;
	private int displayHeight;
	/**
	 * Save handler. Every branch reads YuYan for the account again and checks all four fields
	 * against a length limit: 10 characters for "86" and 30 for the others. If a check fails, only
	 * a toast is shown and nothing is stored or sent. An account whose YuYan value matches none of
	 * the six branches gets no response at all.
	 */
	private OnClickListener Done = new OnClickListener() {
		@Override
		public void onClick(View view) {
			String username = UnitSuo.account;
			// Builds the four messages before any branch runs, so array is filled when the timer's
			// first message, scheduled with zero delay, is handled.
			getmessage();
			// create marks the single-message path ("1" and "86"); success marks the timer path.
			boolean create = false;
			boolean success = false;
			String header = "";
			// ------根据不同的语言对短信进行验证---//
			if (bhelp.YuYan(escapeQuotes(username)).equals("1")) {

				if (zone1.getText().length() > 30
						|| zone2.getText().length() > 30
						|| zone3.getText().length() > 30
						|| zone4.getText().length() > 30) {
					Toast.makeText(Zone.this,
							"Zone information more than 30 characters, please correct.",
							Toast.LENGTH_SHORT).show();
				} else {
					create = true;
					header = "Zone information";
				}

			}

			else if (bhelp.YuYan(escapeQuotes(username)).equals("86")) {
				if (zone1.getText().length() > 10
						|| zone2.getText().length() > 10
						|| zone3.getText().length() > 10
						|| zone4.getText().length() > 10) {
					Toast.makeText(Zone.this, "防区信息超过10个字,请更正.",
							Toast.LENGTH_SHORT).show();
				} else {
					create = true;
					header = "防区信息";
				}
			}

			else if (bhelp.YuYan(escapeQuotes(username)).equals("7")) {
				if (zone1.getText().length() > 30
						|| zone2.getText().length() > 30
						|| zone3.getText().length() > 30
						|| zone4.getText().length() > 30) {
					Toast.makeText(Zone.this,
							"Информация о зоне больше 30 знаков",
							Toast.LENGTH_SHORT).show();
				} else {
					// Process must run before the new Timer is created, because it cancels
					// whatever timer the field still holds; the new Timer is stored there
					// afterwards.
					Process();
					timer = new Timer();
					// Delay 0 and period 30000 ms give ticks at 0, 30, 60 and 90 seconds, each
					// posting what 7. The handler sends array[0] to array[3] on these ticks and
					// writes the database on the 90-second one.
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 7;
							handler.sendMessage(message);
						}
					}, 0, 30000);
					success = true;
				}
			} else if (bhelp.YuYan(escapeQuotes(username)).equals("33")) {
				if (zone1.getText().length() > 30
						|| zone2.getText().length() > 30
						|| zone3.getText().length() > 30
						|| zone4.getText().length() > 30) {
					Toast.makeText(
							Zone.this,
							"Zone d'information est supérieure à 30, veuillez corriger",
							Toast.LENGTH_SHORT).show();
				} else {
					Process();
					timer = new Timer();
					// Same schedule as the "7" branch, tagged 33 so the handler sends the next
					// entry of array.
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 33;
							handler.sendMessage(message);
						}
					}, 0, 30000);
					success = true;
				}
			} else if (bhelp.YuYan(escapeQuotes(username)).equals("34")) {
				if (zone1.getText().length() > 30
						|| zone2.getText().length() > 30
						|| zone3.getText().length() > 30
						|| zone4.getText().length() > 30) {
					Toast.makeText(Zone.this,
							"Zona de información max 30 caracteres. Por favor corrija.",
							Toast.LENGTH_SHORT).show();
				} else {
					Process();
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 34;
							handler.sendMessage(message);
						}
					}, 0, 30000);
					success = true;
				}
			} else if (bhelp.YuYan(escapeQuotes(username)).equals("66")) {
				if (zone1.getText().length() > 30
						|| zone2.getText().length() > 30
						|| zone3.getText().length() > 30
						|| zone4.getText().length() > 30) {
					Toast.makeText(Zone.this,
							"ข้อความของแขตปกป้องเลย30คำ กรุณาแก้ไข",
							Toast.LENGTH_SHORT).show();
				} else {
					Process();
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 66;
							handler.sendMessage(message);
						}
					}, 0, 30000);
					success = true;
				}
			} else if (bhelp.YuYan(escapeQuotes(username)).equals("49")) {
				if (zone1.getText().length() > 30
						|| zone2.getText().length() > 30
						|| zone3.getText().length() > 30
						|| zone4.getText().length() > 30) {
					Toast.makeText(Zone.this,
							"Zoneninformation hat mehr als 30 Zeichen. Bitte Neueingabe",
							Toast.LENGTH_SHORT).show();
				} else {
					Process();
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 49;
							handler.sendMessage(message);
						}
					}, 0, 30000);
					success = true;
				}
			}
			// Only the "1" and "86" branches reach here; the zones are saved before the message is
			// sent.
			if (create) {
				bhelp.updatezone1(escapeQuotes(zone1.getText().toString()),
						escapeQuotes(username));
				bhelp.updatezone2(escapeQuotes(zone2.getText().toString()),
						escapeQuotes(username));
				bhelp.updatezone3(escapeQuotes(zone3.getText().toString()),
						escapeQuotes(username));
				bhelp.updatezone4(escapeQuotes(zone4.getText().toString()),
						escapeQuotes(username));
				// ---------返回设置界面
				final Intent intent = new Intent(Zone.this, SheZhi.class);
				intent.putExtra("account", username);
				intent.putExtra("ok", "ok");
				// -------显示等待框
				myprogress = new ProgressDialog(Zone.this);
				myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				myprogress.setMessage(resources.getString(R.string.wait));
				myprogress.setIndeterminate(false);
				myprogress.setCancelable(true);
				myprogress.show();
				// After 30 seconds, if the spinner is still showing because no reply dismissed it,
				// this thread dismisses it and opens SheZhi. If Myreciver already dismissed it,
				// the Dialog's OK button does the return instead.
				new Thread() {
					public void run() {
						try {
							sleep(30000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (myprogress != null) {
							if (myprogress.isShowing()) {
								myprogress.dismiss();
								startActivity(intent);
							}
						}
					}
				}.start();
				// --------发送短信。
				SmsManager message = SmsManager.getDefault();
				phonenumber = bhelp.Number(escapeQuotes(username));
				if (!success) {
					// Example: header "Zone information" with zones "Door", "Hall", "" and ""
					// gives "Zone information:\r\n1.Door\r\n2.Hall\r\n3.\r\n4.", a single SMS to
					// the stored number.
					String messag = header + ":\r\n" + "1."
							+ zone1.getText().toString() + "\r\n" + "2."
							+ zone2.getText().toString() + "\r\n" + "3."
							+ zone3.getText().toString() + "\r\n" + "4."
							+ zone4.getText().toString();
					message.sendTextMessage(phonenumber, null, messag, null,
							null);
				}
			}

		}
	};
	// 取消设置
	private OnClickListener Cancel = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Returns to SheZhi with the account extra this screen was started with, not
			// UnitSuo.account, and finishes without saving.
			Intent intent = new Intent(Zone.this, SheZhi.class);
			String name = getIntent().getStringExtra("account");
			intent.putExtra("account", name);
			startActivity(intent);
			finish();
		}
	};
	ProgressDialog myprogress;
	Myreciver myreciver;
	int count = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zone);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		displayWidth = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;
		findViews();
		Listeners();
		Looper mLooper = Looper.myLooper();
		// Handler bound to the main thread's looper, so ticks posted from the Timer thread are
		// handled here and may touch the EditTexts and the database.
		handler = new MessageHandler(mLooper);
		// Created after findViews and before the zone fields are filled, because filling them
		// reads the database through it.
		bhelp = new DBhelp(Zone.this);
		resources = getResources();
		username = UnitSuo.account;
		phonenumber = bhelp.Number(escapeQuotes(username));

		// 设置分区编辑框
		zone1.setText(bhelp.ZONE1(escapeQuotes(username)));
		zone2.setText(bhelp.ZONE2(escapeQuotes(username)));
		zone3.setText(bhelp.ZONE3(escapeQuotes(username)));
		zone4.setText(bhelp.ZONE4(escapeQuotes(username)));

	}

	/**
	 * 实例化控件
	 */
	private void findViews() {
		zonetitle = (LinearLayout) findViewById(R.id.zonetitle);
		done = (TextView) findViewById(R.id.done);
		cancel = (ImageButton) findViewById(R.id.cancel);
		zonetext = (TextView) findViewById(R.id.zonetext);
		fangqu1 = (LinearLayout) findViewById(R.id.fangqu1);
		fangqu2 = (LinearLayout) findViewById(R.id.fangqu2);
		fangqu3 = (LinearLayout) findViewById(R.id.fangqu3);
		fangqu4 = (LinearLayout) findViewById(R.id.fangqu4);

		zone1 = (EditText) findViewById(R.id.zone1);
		zone2 = (EditText) findViewById(R.id.zone2);
		zone3 = (EditText) findViewById(R.id.zone3);
		zone4 = (EditText) findViewById(R.id.zone4);
		zones1 = (TextView) findViewById(R.id.zones1);
		zones2 = (TextView) findViewById(R.id.zones2);
		zones3 = (TextView) findViewById(R.id.zones3);
		zones4 = (TextView) findViewById(R.id.zones4);

		LoadLayout();
	}

	/**
	 * Sizes the views against a 720 x 1280 reference: widths scale by displayWidth/720 and heights
	 * by displayHeight/1280, multiplying before dividing so integer division loses little. On a
	 * 1080 x 1920 screen, the title is 88*1920/1280 = 132 px high and each edit box is
	 * 520*1080/720 = 780 px wide.
	 */
	public void LoadLayout() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				displayWidth, 88 * displayHeight / 1280);
		zonetitle.setLayoutParams(params);
		RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				383 * displayHeight / 1280);
		params11.addRule(RelativeLayout.BELOW, R.id.zonetitle);
		zonetext.setLayoutParams(params11);
		LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(
				140 * displayWidth / 720,
				LinearLayout.LayoutParams.FILL_PARENT);
		done.setLayoutParams(params22);
		LinearLayout.LayoutParams params222 = new LinearLayout.LayoutParams(
				140 * displayWidth / 720,
				88 * displayHeight / 1280);
		cancel.setLayoutParams(params222);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				120 * displayHeight / 1280);
		// One params object is shared by all four rows, since they take the same size.
		fangqu1.setLayoutParams(params1);
		fangqu2.setLayoutParams(params1);
		fangqu3.setLayoutParams(params1);
		fangqu4.setLayoutParams(params1);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				140 * displayWidth / 720,
				120 * displayHeight / 1280);
		zones1.setLayoutParams(params2);
		zones2.setLayoutParams(params2);
		zones3.setLayoutParams(params2);
		zones4.setLayoutParams(params2);

		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				520 * displayWidth / 720,
				120 * displayHeight / 1280);
		zone1.setLayoutParams(params3);
		zone2.setLayoutParams(params3);
		zone3.setLayoutParams(params3);
		zone4.setLayoutParams(params3);
	}

	/**
	 * 事件监听
	 */
	private void Listeners() {
		done.setOnClickListener(Done);
		cancel.setOnClickListener(Cancel);
		// Tapping a field forces it into single-line mode.
		zone1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				zone1.setSingleLine(true);
			}
		});
		zone2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				zone2.setSingleLine(true);
			}
		});
		zone3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				zone3.setSingleLine(true);
			}
		});
		zone4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				zone4.setSingleLine(true);
			}
		});

	};

	/**
	 * 按键监听
	 */
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(Zone.this, SheZhi.class);
			String name = getIntent().getStringExtra("account");
			intent.putExtra("account", name);
			startActivity(intent);
			finish();
			break;
		}
		return false;
	}

	// 等待短信验证
	public void Process() {
		// This is the fallback for the four-message protocol. If no reply closes the spinner
		// within 120 seconds, the thread dismisses it and returns to SheZhi.
		// Each save sends and counts replies from the first part again, and a timer left from an
		// earlier save is stopped, so only one timer sends.
		if (timer != null) {
			timer.cancel();
		}
		index = 0;
		count = 0;
		myprogress = new ProgressDialog(Zone.this);
		myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myprogress.setMessage(resources.getString(R.string.wait));
		myprogress.setIndeterminate(false);
		myprogress.setCancelable(true);
		myprogress.show();
		new Thread() {
			public void run() {
				try {
					sleep(120000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (myprogress != null) {
					if (myprogress.isShowing()) {
						myprogress.dismiss();
						Intent intent = new Intent(Zone.this, SheZhi.class);
						intent.putExtra("account", username);
						startActivity(intent);
					}
				}
			}
		}.start();
	}

	/**
	 * Fills array with four messages for the five multi-message values: entry n is the n-th prefix
	 * from the matching SMS array followed by zone n's text. Each call replaces array, so a
	 * pending tick reads the new list. For any other value, array stays empty.
	 */
	public void getmessage() {
		array = new ArrayList<String>();
		String username = UnitSuo.account;
		if (bhelp.YuYan(escapeQuotes(username)).equals("7")) {
			array.add(SMS.array_Ru[0] + zone1.getText().toString());
			array.add(SMS.array_Ru[1] + zone2.getText().toString());
			array.add(SMS.array_Ru[2] + zone3.getText().toString());
			array.add(SMS.array_Ru[3] + zone4.getText().toString());
		}
		if (bhelp.YuYan(escapeQuotes(username)).equals("33")) {
			array.add(SMS.array_Fr[0] + zone1.getText().toString());
			array.add(SMS.array_Fr[1] + zone2.getText().toString());
			array.add(SMS.array_Fr[2] + zone3.getText().toString());
			array.add(SMS.array_Fr[3] + zone4.getText().toString());
		}
		if (bhelp.YuYan(escapeQuotes(username)).equals("34")) {
			array.add(SMS.array_ES[0] + zone1.getText().toString());
			array.add(SMS.array_ES[1] + zone2.getText().toString());
			array.add(SMS.array_ES[2] + zone3.getText().toString());
			array.add(SMS.array_ES[3] + zone4.getText().toString());
		}
		if (bhelp.YuYan(escapeQuotes(username)).equals("66")) {
			array.add(SMS.array_TA[0] + zone1.getText().toString());
			array.add(SMS.array_TA[1] + zone2.getText().toString());
			array.add(SMS.array_TA[2] + zone3.getText().toString());
			array.add(SMS.array_TA[3] + zone4.getText().toString());
		}
		if (bhelp.YuYan(escapeQuotes(username)).equals("49")) {
			array.add(SMS.array_De[0] + zone1.getText().toString());
			array.add(SMS.array_De[1] + zone2.getText().toString());
			array.add(SMS.array_De[2] + zone3.getText().toString());
			array.add(SMS.array_De[3] + zone4.getText().toString());
		}
	}

	class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String username = UnitSuo.account;
			SmsManager message = SmsManager.getDefault();
			phonenumber = bhelp.Number(escapeQuotes(username));
			// index counts the zone messages of this save already sent, from 0 to 3. Each timer
			// tick sends array[index], so the zones go out in order 1 to 4.
			if (index < 4) {
				// Whichever of the five tags arrives, the current entry of array is sent to the
				// account's number.
				if (msg.what == 7) {
					String messags = array.get(index);
					message.sendTextMessage(phonenumber, null, messags, null,
							null);
				}
				if (msg.what == 33) {
					String messags = array.get(index);
					message.sendTextMessage(phonenumber, null, messags, null,
							null);
				}
				if (msg.what == 34) {
					String messags = array.get(index);
					message.sendTextMessage(phonenumber, null, messags, null,
							null);
				}
				if (msg.what == 66) {
					String messags = array.get(index);
					message.sendTextMessage(phonenumber, null, messags, null,
							null);
				}
				if (msg.what == 49) {
					String messags = array.get(index);
					message.sendTextMessage(phonenumber, null, messags, null,
							null);
				}
				// After the fourth message the timer stops and the fields are saved, so the
				// multi-message path writes the database only once all four messages have been
				// sent.
				if (index == 3) {
					if (timer != null) {
						timer.cancel();
					}
					bhelp.updatezone1(escapeQuotes(zone1.getText().toString()),
							escapeQuotes(username));
					bhelp.updatezone2(escapeQuotes(zone2.getText().toString()),
							escapeQuotes(username));
					bhelp.updatezone3(escapeQuotes(zone3.getText().toString()),
							escapeQuotes(username));
					bhelp.updatezone4(escapeQuotes(zone4.getText().toString()),
							escapeQuotes(username));
				}
				index++;
			}
			// Posted by Myreciver once enough replies have arrived.
			if (msg.what == 10) {
				Dialog();
			}
		}

	}

	// ----------弹框
	public void Dialog() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.dialog_1,
				(ViewGroup) findViewById(R.id.dialog_1));
		Builder builder = new Builder(this);
		builder.setView(view)
				.setPositiveButton(resources.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int i) {
								new Thread() {
									public void run() {
										try {
											sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										// -----返回设置界面
										Intent intent = new Intent(Zone.this,
												SheZhi.class);
										intent.putExtra("account", username);
										startActivity(intent);
									}
								}.start();

							}
						}).show();

		// The text is set after show(), on the inflated view that is now inside the dialog.
		TextView textView = (TextView) view.findViewById(R.id.diaview);
		textView.setText(ReciverMessage);
	}

	class Myreciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"android.provider.Telephony.SMS_RECEIVED")) {
				Object[] object = (Object[]) intent.getExtras().get("pdus");
				SmsMessage[] smsMessage = new SmsMessage[object.length];
				StringBuilder stringBuilder = new StringBuilder();
				String phone = null;
				for (int i = 0; i < object.length; i++) {
					smsMessage[i] = SmsMessage.createFromPdu((byte[]) object[i]);
					stringBuilder
							.append(smsMessage[i].getDisplayMessageBody());
					phone = smsMessage[i].getDisplayOriginatingAddress();
				}
				ReciverMessage = stringBuilder.toString();
				String yuyan = bhelp.YuYan(escapeQuotes(username));
				if (phone
						.indexOf(bhelp.Number(escapeQuotes(username)), 0) >= 0) {
					// count is reset only by Process. For "1" and "86" the first reply closes the
					// wait; for the five other values only the fourth reply does.
					count++;
					if (yuyan.equals("1") || yuyan.equals("86")) {
						if (myprogress != null) {
							if (myprogress.isShowing()) {
								myprogress.dismiss();
							}
						}
						Message message = new Message();
						message.what = 10;
						handler.sendMessage(message);
					}

					else if (yuyan.equals("7") || yuyan.equals("33")
							|| yuyan.equals("34") || yuyan.equals("66")
							|| yuyan.equals("49")) {
						if (count == 4) {
							if (myprogress != null) {
								if (myprogress.isShowing()) {
									myprogress.dismiss();
								}
							}
							Message message = new Message();
							message.what = 10;
							handler.sendMessage(message);
						}

					}
				}
			}
		}
	}
	
	/**
	 * A new receiver is registered on each start and removed in onStop, so replies that arrive
	 * while the screen is stopped are not seen.
	 */
	protected void onStart() {
		myreciver = new Myreciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(myreciver, intentFilter);
		super.onStart();
	}

	protected void onStop() {
		unregisterReceiver(myreciver);
		super.onStop();
	}

	protected void onDestroy() {
		// The wait dialog closes with the screen, so a waiting thread that wakes later neither
		// dismisses a dialog whose window is gone nor opens SheZhi.
		if (myprogress != null) {
			myprogress.dismiss();
		}
		super.onDestroy();
	}
	 
    /**
     * Doubles each single quote, so O'Neil becomes O''Neil. A null argument throws
     * NullPointerException, so UnitSuo.account must be set before this screen runs.
     */
    public String escapeQuotes(String string) {
		return string.replace("'", "''");
	} 
    /**
     * When UnitSuo.isJizhumima holds on returning to this screen, sets UnitSuo.shuru, opens
     * Pass1Activity with choose set to "Zone" and finishes this Activity.
     */
    protected void onRestart() {
		super.onRestart();
		if (UnitSuo.isJizhumima(Zone.this)) {
			UnitSuo.shuru = true;
			Intent intent = new Intent(Zone.this, Pass1Activity.class);
			intent.putExtra("choose", "Zone");
			startActivity(intent);
			finish();
		}
	}
	
	
	
}
