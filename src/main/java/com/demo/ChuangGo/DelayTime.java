/*
 * Lets the user pick an alarm delay of 0 to 300 seconds on a wheel, sends it by SMS to the number
 * stored for the current account, saves it through bhelp, and waits for a reply. The wheel
 * listeners keep showvalue in step with the wheel, and the done button reads the number back from
 * showvalue's text. After sending, a spinner shows while a background thread waits 30 seconds.
 * Meanwhile Myreciver, registered from onStart to onStop, watches incoming SMS. A reply from the
 * stored number closes the spinner and posts message 10, which shows the reply in Dialog; with the
 * spinner gone, the waiting thread no longer opens SheZhi.
 */
package com.demo.ChuangGo;

import android.app.AlertDialog;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuango.ip116.BaseActivity;
import com.demo.ChuangGo.unit.UnitSuo;

public class DelayTime extends BaseActivity {
	private ImageButton cancel;
	private TextView done;
	TextView delaytext, showvalue;
	ImageView imageView1;
	DBhelp bhelp;
	private int displayWidth;
	private int displayHeight;
	String username;
	Resources resources;
	ProgressDialog myprogress;
	WheelView Second;
	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	String ReciverMessage;
	String contant;
	Myreciver myreciver;
	MessageHandler handler;
	private LinearLayout delaytitle;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delay);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		resources = this.getResources();
		// The handler is bound to the looper of the thread running onCreate, so the receiver's
		// message 10 makes Dialog run on that thread.
		Looper looper = Looper.myLooper();
		handler = new MessageHandler(looper);
		// findViews reads resources to build the wheel label, so resources must be set first, and
		// Listen must come after findViews because it attaches to the views findViews looks up.
		findViews();
		// The account comes from UnitSuo.account here, while onKeyDown reads the "account" extra
		// of the launching intent instead.
		username = UnitSuo.account;
		bhelp = new DBhelp(this);
		Listen();
		// The delay is stored as a string. An empty or missing value falls back to 0.
		String delay = bhelp.delay(escapeQuotes(username));
		if (delay == null || delay.equals("")) {
			showvalue.setText("0  " + resources.getString(R.string.Seconds));
			Second.setCurrentItem(0);
		} else {
			showvalue.setText(delay + "  " + resources.getString(R.string.Seconds));
			// The wheel adapter starts at 0, so the item index equals the seconds. For example, a
			// stored "45" selects item 45 and shows 45 seconds.
			Second.setCurrentItem(Integer.parseInt(delay));
		}
	}

	public void findViews() {
		delaytitle = (LinearLayout) findViewById(R.id.delaytitle);
		showvalue = (TextView) this.findViewById(R.id.textviewdelay);
		showvalue.getPaint().setFakeBoldText(true);
		cancel = (ImageButton) this.findViewById(R.id.cancel);
		done = (TextView) this.findViewById(R.id.done);
		delaytext = (TextView) this.findViewById(R.id.delaytext);

		Second = (WheelView) this.findViewById(R.id.second);
		// The range is inclusive, giving 301 items for 0 through 300 seconds.
		Second.setAdapter(new NumericWheelAdapter(0, 300));
		Second.setLabel("  " + resources.getString(R.string.Seconds));
		Second.setVisibleItems(5);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			// While a drag is in progress, timeScrolled is true and the label is left alone. It is
			// refreshed once, in onScrollingFinished.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					timeChanged = true;
					showvalue.setText(Second.getCurrentItem() + "  "
							+ resources.getString(R.string.Seconds));
					timeChanged = false;
				}
			}
		};
		Second.addChangingListener(listener);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;
				showvalue.setText(Second.getCurrentItem() + "  "
						+ resources.getString(R.string.Seconds));
				timeChanged = false;
			}
		};
		Second.addScrollingListener(scrollListener);
		LoadLayout();
	}

	/**
	 * Sizes are scaled from a 720 by 1280 reference screen, multiplying before dividing to keep
	 * integer precision. On a 1080 by 1920 screen the title is 1920*88/1280 = 132 px high, each
	 * button is 1080*140/720 = 210 px wide, and showvalue is 900 by 361 px (361.5 truncated).
	 */
	public void LoadLayout() {
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				displayWidth, displayHeight * 88 / 1280);
		delaytitle.setLayoutParams(layout);
		layout = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (displayHeight * 383
						/ 1280.0F));
		layout.addRule(RelativeLayout.BELOW, R.id.delaytitle);
		delaytext.setLayoutParams(layout);
		LinearLayout.LayoutParams laparams = new LinearLayout.LayoutParams(
				displayWidth * 140 / 720,
				LinearLayout.LayoutParams.MATCH_PARENT);
		done.setLayoutParams(laparams);
		laparams = new LinearLayout.LayoutParams(displayWidth * 140 / 720,
				displayHeight * 88 / 1280);
		cancel.setLayoutParams(laparams);
		laparams = new LinearLayout.LayoutParams(displayWidth * 600 / 720, (int) (displayHeight * 241 / 1280.0F));
		showvalue.setLayoutParams(laparams);
	}

	public void Listen() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(DelayTime.this, SheZhi.class);
				intent.putExtra("account", username);
				startActivity(intent);
				finish();
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Strips everything but digits from the shown label, so "45  " plus the seconds
				// word becomes "45".
				String delaytime = showvalue.getText().toString().replaceAll("[^0-9]", "");
				String content = null;
				// The result of YuYan selects the message text. A value matching none of these
				// leaves content null.
				if (bhelp.YuYan(escapeQuotes(username)).equals("86")) {
					content = "延迟报警时间(0-300秒): \r\n" + delaytime;
				} else if (bhelp.YuYan(escapeQuotes(username)).equals("1")) {
					content = "Alarm delay time(0-300sec):" + "\r\n"
							+ delaytime;
				} else if (bhelp.YuYan(escapeQuotes(username)).equals("7")) {
					content = "Изменения времени задержки охранной зоны(0-300 сек.): " + "\r\n" + delaytime;
				} else if (bhelp.YuYan(escapeQuotes(username)).equals("33")) {
					content = "Durée de temporisation de l'alarme(0-300sec.)： " + "\r\n" + delaytime;
				} else if (bhelp.YuYan(escapeQuotes(username)).equals("34")) {
					content = "Tiempo de retardo alarma. (0-300 seg)： " + "\r\n" + delaytime;
				} else if (bhelp.YuYan(escapeQuotes(username)).equals("66")) {
					content = "ล่าช้าเวลาแจ้งความ(0-300วินาที): " + "\r\n" + delaytime;
				} else if (bhelp.YuYan(escapeQuotes(username)).equals("49")) {
					content = "Alarmverzögerungszeit(0-300sec)： " + "\r\n" + delaytime;
				}
				SmsManager smsManager = SmsManager.getDefault();
				String number = bhelp.Number(escapeQuotes(username));
				// The SMS goes to the number stored for the account. The delay is then saved
				// locally through the two-argument delay overload before any reply arrives.
				smsManager.sendTextMessage(number, null, content, null,
						null);
				bhelp.delay(delaytime, escapeQuotes(username));
				myprogress = new ProgressDialog(DelayTime.this);
				myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				myprogress.setMessage(resources.getString(R.string.wait));
				myprogress.setIndeterminate(false);
				// Because the spinner is cancelable, back closes it. The waiting thread then sees
				// it is not showing and does not navigate.
				myprogress.setCancelable(true);
				myprogress.show();
				new Thread() {
					@Override
					public void run() {
						try {
							// Waits 30000 ms for a reply. SheZhi opens only if the spinner is
							// still showing, meaning no matching SMS came and the user did not
							// cancel.
							sleep(30000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (myprogress != null && myprogress.isShowing()) {
							myprogress.dismiss();
							Intent intent = new Intent(DelayTime.this,
									SheZhi.class);
							intent.putExtra("account", username);
							startActivity(intent);
							finish();
						}
					}
				}.start();
			}
		});
	}

	/**
	 * Back returns to SheZhi and finishes this screen. Every key, back included, returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(DelayTime.this, SheZhi.class);
			String name = getIntent().getStringExtra("account");
			intent.putExtra("account", name);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Shows the text stored in ReciverMessage by the receiver just before message 10 was posted.
	 * OK waits 1000 ms on a new thread, then opens SheZhi without finishing this activity.
	 */
	public void Dialog() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_1,
				(ViewGroup) findViewById(R.id.dialog_1));
		new AlertDialog.Builder(this)
				.setView(layout)
				.setPositiveButton(resources.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								new Thread() {
									@Override
									public void run() {
										try {
											sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										Intent intent = new Intent(
												DelayTime.this, SheZhi.class);
										intent.putExtra("account", username);
										startActivity(intent);
									}
								}.start();

							}
						}).show();
		TextView textView = (TextView) layout.findViewById(R.id.diaview);
		textView.setText(ReciverMessage);
	}

	class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 10 has an effect, and only the receiver sends it.
			switch (msg.what) {
			case 10:
				Dialog();
				break;
			}
		}
	}

	/**
	 * Bodies of all PDUs are joined in order, so a multipart SMS is read as one text. The sender
	 * address is the one from the last PDU.
	 */
	class Myreciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
				Object[] objs = (Object[]) intent.getExtras().get("pdus");
				SmsMessage[] message = new SmsMessage[objs.length];
				StringBuilder sb = new StringBuilder();
				String address = null;
				for (int i = 0; i < objs.length; i++) {
					message[i] = SmsMessage.createFromPdu((byte[]) objs[i]);
					sb.append(message[i].getDisplayMessageBody());
					address = message[i].getDisplayOriginatingAddress();
				}
				// This is overwritten by every incoming SMS, including ones from other senders.
				// Only a match below leads to it being shown.
				ReciverMessage = sb.toString();
				// indexOf accepts any address that contains the stored number as a substring, so a
				// sender address with extra leading digits still matches.
				if (address.indexOf(bhelp.Number(escapeQuotes(username)), 0) >= 0) {
					if (myprogress != null && myprogress.isShowing())
						myprogress.dismiss();
					Message mess = new Message();
					mess.what = 10;
					handler.sendMessage(mess);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		// A new receiver is registered on every start and removed in onStop. Replies that arrive
		// while the screen is stopped are not seen.
		myreciver = new Myreciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(myreciver, filter);
		super.onStart();
	}

	@Override
	protected void onStop() {
		unregisterReceiver(myreciver);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The wait dialog closes with the screen, so a waiting thread that wakes later neither
		// dismisses a dialog whose window is gone nor opens SheZhi.
		if (myprogress != null) {
			myprogress.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Doubles single quotes for use inside SQL string literals; for example, O'Neil becomes
	 * O''Neil.
	 */
	public String escapeQuotes(String str) {
		return str.replace("'", "''");
	}
	
	/**
	 * 回到前台时，如需要则跳转到密码输入界面
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// UnitSuo.shuru is set before Pass1Activity starts, and "choose" tells it which screen
		// this is.
		if (UnitSuo.isJizhumima(this)) {
			UnitSuo.shuru = true;
			Intent intent = new Intent(this, Pass1Activity.class);
			intent.putExtra("choose", "DelayTime");
			startActivity(intent);
			this.finish();
		}
	}
}
