/*
 * Lets the user pick a siren volume (four levels) and ringing time (1 to 9 minutes) on two wheels,
 * then sends them to the device by SMS and saves them through DBhelp. The device code returned by
 * bhelp.YuYan picks the path. For 86 and 1, Done sends one combined text at once. For 7, 33, 34,
 * 66 and 49, Done fills array through getmessage, and a Timer posts to MessageHandler, which sends
 * the two parts 30 seconds apart. Myreciver counts replies from the stored device number and then
 * shows them in Dialog. The shared fields index, count, timer and myprogress tie these steps
 * together.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuango.ip116.BaseActivity;
import com.demo.ChuangGo.unit.UnitSuo;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

//更改 警号声音和鸣响时间 类
public class TimeVol extends BaseActivity {
	private WheelView minWheel;
	private WheelView volWheel;
	/**
	 * True while a wheel is being dragged, so the change listener skips label updates until the
	 * scroll listener's finish callback.
	 */
	private boolean timeScrolled = false;
	private String username;
	private Timer timer;
	private int displayWidth;
	private int displayHeight;
	private LinearLayout volTitle;
	private TextView volandtimetext;
	private LinearLayout timeVolLinear1;
	private LinearLayout timeVolLinear2;
	private TextView done;
	private ImageButton cancel;
	private TextView textView;
	private TextView textView2;
	private TextView show1;
	private TextView show2;

	/**
	 * Created in onCreate on the calling thread's looper, so timer ticks and receiver messages are
	 * handled on that thread.
	 */
	private MessageHandler handler;
	private DBhelp bhelp;
	private String phonenumber;
	private ProgressDialog myprogress;

	private Resources resources;

	/**
	 * The two message parts for the current Done, rebuilt by getmessage; it stays empty for device
	 * codes outside the five two-part codes.
	 */
	private ArrayList<String> array;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.timevol);

		// 获取设备像素点宽、高
		DisplayMetrics dm = new DisplayMetrics();
		// The screen size in pixels drives every size set in LoadLayout.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;

		resources = getResources();

		// Order matters: inits reads the resources field set just above, and LoadLayout sizes the
		// views that inits looks up.
		inits();
		LoadLayout();
		username = UnitSuo.account;
		bhelp = new DBhelp(this);
		// 从数据库取出警号时间长度和音量大小
		String volume = bhelp.volunm(escapeQuotes(username));
		String minutes = bhelp.ring(escapeQuotes(username));
		// The volume is stored as a label string. VOL(String) turns it into a wheel index, and
		// VOL(int) turns that back into a label. A stored label that matches none of the four
		// becomes index 0, Mute.
		if (volume != null && !volume.equals("")) {
			show1.setText(VOL(VOL(volume)));
			volWheel.setCurrentItem(VOL(volume));
		} else {
			show1.setText(resources.getString(R.string.Medium));
			volWheel.setCurrentItem(2);
		}
		// Stored minutes must be a digit string from 1 to 9 for parseInt, and subtracting 1 maps
		// it to wheel index 0 to 8. With nothing stored, the default is 5 minutes at index 4.
		if (minutes != null && !minutes.equals("")) {
			show2.setText(minutes + resources.getString(R.string.Minutes));
			minWheel.setCurrentItem(Integer.parseInt(minutes) - 1);
		} else {
			show2.setText("5" + "  " + resources.getString(R.string.Minutes));
			minWheel.setCurrentItem(4); // 默认位置在中间
		}
		Listen();
		Looper looper = Looper.myLooper();
		handler = new MessageHandler(looper);
	}
	// 初始化
	public void inits() {
		// 获取控件
		cancel = (ImageButton) findViewById(R.id.cancel);
		done = (TextView) findViewById(R.id.done);
		volTitle = (LinearLayout) findViewById(R.id.volTitle);
		volandtimetext = (TextView)findViewById(R.id.volandtimetext);
		
		timeVolLinear1 = (LinearLayout)findViewById(R.id.timeVolLinear1);
		timeVolLinear2 = (LinearLayout)findViewById(R.id.timeVolLinear2);
		
		textView = (TextView)findViewById(R.id.tv1);
		textView2 = (TextView)findViewById(R.id.tv2);
		
		show1 = (TextView) findViewById(R.id.textview);
		show2 = (TextView) findViewById(R.id.textview1);
		minWheel = (WheelView) findViewById(R.id.min);
		volWheel = (WheelView) findViewById(R.id.vol);

		// Minute wheel items run from 1 to 9, so index i means i+1 minutes. Volume wheel index 0
		// to 3 matches the codes used by VOL.
		minWheel.setAdapter(new NumericWheelAdapter(1, 9));
		minWheel.setLabel(resources.getString(R.string.Minutes));
		String[] str = { resources.getString(R.string.Mute),
				resources.getString(R.string.Low),
				resources.getString(R.string.Medium),
				resources.getString(R.string.High) };
		volWheel.setAdapter(new ArrayWheelAdapter<String>(str));
		minWheel.setVisibleItems(5);
		volWheel.setVisibleItems(5);
		// 设置监听
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// While a drag is in progress the labels stay unchanged; onScrollingFinished below
				// refreshes them once at the end.
				if (!timeScrolled) {
					timeChanged = true;
					show1.setText(VOL(volWheel.getCurrentItem()));
					show2.setText((minWheel.getCurrentItem() + 1)
							+ "  "+resources.getString(R.string.Minutes));
					timeChanged = false;
				}
			}
		};
		volWheel.addChangingListener(listener);
		minWheel.addChangingListener(listener);
		// 设置滚动监听
		OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;
				show1.setText(VOL(volWheel.getCurrentItem()));
				show2.setText((minWheel.getCurrentItem() + 1)
						+ "  "+resources.getString(R.string.Minutes));
				timeChanged = false;

			}
		};
		minWheel.addScrollingListener(scrolledListener);
		volWheel.addScrollingListener(scrolledListener);

	}

	private boolean timeChanged = false;
	// 设置布局
	public void LoadLayout(){
		// Sizes are scaled from a 720x1280 reference. On a 1080x1920 screen, the title is
		// 88*1920/1280 = 132 px tall and Done is 140*1080/720 = 210 px wide.
		RelativeLayout.LayoutParams volTitleParams = new RelativeLayout.LayoutParams(displayWidth, (int)(88*displayHeight/(float)1280));
		volTitle.setLayoutParams(volTitleParams);
		
		RelativeLayout.LayoutParams volandtimetextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(383*displayHeight/1280f));
		volandtimetextParams.addRule(RelativeLayout.BELOW,R.id.volTitle);
		volandtimetext.setLayoutParams(volandtimetextParams);
		
		LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams((int)(140*displayWidth/(float)720), LinearLayout.LayoutParams.MATCH_PARENT);
		done.setLayoutParams(doneParams);
		
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams((int)(140*displayWidth/(float)720), (int)(88*displayHeight/(float)1280));
		cancel.setLayoutParams(cancelParams);
		
		LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams((int)(659*displayWidth/(float)720), (int)(150*displayHeight/(float)1280));
		timeVolLinear1.setLayoutParams(linearParams1);
		
		LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams((int)(659*displayWidth/(float)720), (int)(150*displayHeight/(float)1280));
		linearParams2.bottomMargin=(int)(50*displayHeight/(float)1280);
		timeVolLinear2.setLayoutParams(linearParams2);
		
		LinearLayout.LayoutParams textViewParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
		textViewParams1.leftMargin=(int)(90 * displayWidth / 720f);
		show1.setLayoutParams(textViewParams1);
		textView.setLayoutParams(textViewParams1);
		
		
		LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
		textViewParams2.rightMargin=(int)(90 * displayWidth / 720f);
		show2.setLayoutParams(textViewParams2);
		textView2.setLayoutParams(textViewParams2);
	}
	// 添加监听事件
	public void Listen() {
		// Leaves without sending and passes the account on to SheZhi.
		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(TimeVol.this, SheZhi.class);
				intent.putExtra("account", username);
				startActivity(intent);
				finish();
			}

		});
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean isTimer=false;
				// Values are taken from the on-screen labels, not the wheels. Volume stays a
				// label, and minutes keep only their digits, so "5  Minutes" becomes "5".
				String volume = show1.getText().toString();
				String minutes = show2.getText().toString()
						.replaceAll("[^0-9]", "");
				String message_send = "";
				 // Fills array before the branch, so the two-part timer paths have their texts
				 // ready by the first tick.
				 getmessage();
				// Codes 86 and 1 build one message holding both values as numbers. The other five
				// codes go through Process and a repeating timer instead.
				if (bhelp.YuYan(escapeQuotes(username)).equals("86")) {
					message_send = "警号音量(0 静音, 1 低, 2 中, 3 高): \r\n" + VOL(volume)
							+ "\r\n警号鸣响时间(1-9分钟): \r\n" + minutes; // 发送的内容
					isTimer=false;
				} else if (bhelp.YuYan(escapeQuotes(username)).equals("1")) {
					message_send = "Siren volume(0 Mute, 1 Low, 2 Medium, 3 High): \r\n"
							+ VOL(volume)
							+ "\r\nSiren ringing time(1-9min): \r\n"
							+ minutes; // 发送的内容
					isTimer=false;
				}else if (bhelp.YuYan(escapeQuotes(username)).equals("7")) {

					Process();
					isTimer=true;
					timer = new Timer();
					// Starts at once and repeats every 30 s. MessageHandler sends part 0 on the
					// first tick and part 1 on the second, then cancels this timer.
					timer.schedule(new TimerTask() {
								public void run() {
									Message me = new Message();
									me.what = 7;
									handler.sendMessage(me);
								}
							}, 0, 30000);
				}else if (bhelp.YuYan(escapeQuotes(username)).equals("33")) {

					Process();
					isTimer=true;
					timer = new Timer();
					timer.schedule(new TimerTask() {
								public void run() {
									Message me = new Message();
									me.what = 33;
									handler.sendMessage(me);
								}
							}, 0, 30000);
				}else if (bhelp.YuYan(escapeQuotes(username)).equals("34")) {

					Process();
					isTimer=true;
					timer = new Timer();
					timer.schedule(new TimerTask() {
								public void run() {
									Message me = new Message();
									me.what = 34;
									handler.sendMessage(me);
								}
							}, 0, 30000);
				
				}else if (bhelp.YuYan(escapeQuotes(username)).equals("66")) {

					Process();
					isTimer=true;
					timer = new Timer();
					timer.schedule(new TimerTask() {
								public void run() {
									Message me = new Message();
									me.what = 66;
									handler.sendMessage(me);
								}
							}, 0, 30000);
				}else if (bhelp.YuYan(escapeQuotes(username)).equals("49")) {

					Process();
					isTimer=true;
					timer = new Timer();
					timer.schedule(new TimerTask() {
								public void run() {
									Message me = new Message();
									me.what = 49;
									handler.sendMessage(me);
								}
							}, 0, 30000);
				}
				// This is the one-message path: send immediately, save both values, then wait for
				// a reply with a spinner.
				if(!isTimer){
				SmsManager sma = SmsManager.getDefault();// 获取短信管理器
				phonenumber = bhelp.Number(escapeQuotes(username));
				sma.sendTextMessage(phonenumber, null, message_send, null, null); // 发送信息
				bhelp.ring(minutes, escapeQuotes(username));
				bhelp.volunm(volume, escapeQuotes(username));
				final	Intent intent = new Intent(TimeVol.this, SheZhi.class); 
				intent.putExtra("account", username);
				intent.putExtra("ok", "ok");
				 myprogress=new ProgressDialog(TimeVol.this);
				 myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				 myprogress.setMessage(resources.getString(R.string.wait));
				 myprogress.setIndeterminate(false);
				 myprogress.setCancelable(true);
				 myprogress.show();
				 // After 30 s, if no reply has closed the spinner, it is dismissed and SheZhi
				 // opens with the extra "ok". If a reply closed it first, Dialog's OK button opens
				 // SheZhi instead.
				 new Thread(){
					 public void run(){
						 try {
							sleep(30000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						 if(myprogress!=null&&myprogress.isShowing()){
							 myprogress.dismiss();
							 startActivity(intent);
						 }
						 
					 }
				 }.start();
				}
			}
		});

	}

	// 监听返回事件
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
	// Back opens SheZhi with the account taken from the launching intent. Every key returns false.
	switch(keyCode){
	case KeyEvent.KEYCODE_BACK:
		Intent intent = new Intent(TimeVol.this,SheZhi.class);
		String name = getIntent().getStringExtra("account");
		intent.putExtra("account",name);
		startActivity(intent);
		finish(); 
		break;
	}
 return false;
	}
	/**
	 * Maps codes 0 to 3 to the Mute, Low, Medium and High labels; any other code gives null.
	 */
	public String VOL(int code) {
		String label = null;
		if (code == 0){
			label = resources.getString(R.string.Mute);
		} 
		if (code == 1){
			label = resources.getString(R.string.Low);
		}
		if (code == 2){
			label = resources.getString(R.string.Medium);
		}
		if (code == 3){
			label = resources.getString(R.string.High);
		}
		return label;
	}

	/**
	 * Reverses VOL(int): the label matching str gives its code, and an unmatched string gives 0.
	 */
	public int VOL(String str) {
		int code = 0;
		if (str.equals(resources.getString(R.string.Mute)))
		code = 0;
		if (str.equals(resources.getString(R.string.Low)))
		code = 1;
		if (str.equals(resources.getString(R.string.Medium)))
		code = 2;
		if (str.equals(resources.getString(R.string.High)))
		code = 3;
		return code;
	}
	/**
	 * Builds the two parts for the two-part codes: part 0 holds the volume code and part 1 holds
	 * the minute digits. Each call replaces array with a new list.
	 */
	public void getmessage() {		
			String name=UnitSuo.account;
			array = new ArrayList<String>();
			String volume = show1.getText().toString();
			int vol = VOL(volume);
			String minutes = show2.getText().toString().replaceAll("[^0-9]","");
			if (bhelp.YuYan(escapeQuotes(name)).equals("7")) {
				array.add("Громкость сирены(0 без звука,1 тихо,2 средняя,3 громко): "
								+ "\r\n" + vol);
				array.add("Длительность тревоги(1-9 мин.): "+ "\r\n" + minutes);
			}
			if (bhelp.YuYan(escapeQuotes(name)).equals("33")) {
				array.add("Volume de l'alarme(0 muet, 1 faible, 2 moyen, 3 fort)： \r\n"
								+ vol );
				array.add("Durée de l'alarme(1 à 9 min)： \r\n"
								+ minutes);
			}
			if (bhelp.YuYan(escapeQuotes(name)).equals("34")) {
				array.add("Volumen de sirena. (0 Silencio, 1 Bajo, 2 Medio, 3 Alto)： "
								+ "\r\n" + vol);
				array.add("Duración tiempo de sirena. (1-9 min)： "+ "\r\n" + minutes);
			}
			if (bhelp.YuYan(escapeQuotes(name)).equals("66")) {
				array.add("ตั้งระดับความดังเสียง(0 ปิดเสียง, 1 เบา, 2 กลาง, 3 ดังมาก): "
								+ "\r\n" + vol);
				array.add("ระยะเวลาเสียง(1-9นาที): "+ "\r\n" + minutes);
			}
			if (bhelp.YuYan(escapeQuotes(name)).equals("49")) {
				array.add("Alarmlautstärke(0 lautlos, 1 niedrig, 2 mittel, 3 hoch)： "
								+ "\r\n" + vol);
				array.add("Dauer des Alarms(1 bis 9 min)： \r\n" + minutes);
			}
			
	}
	public void Process(){
		// Each Done sends and counts replies from the first part again, and a timer left from an
		// earlier Done is stopped, so only one timer sends.
		if(timer != null){
			timer.cancel();
		}
		index = 0;
		count = 0;
		myprogress=new ProgressDialog(TimeVol.this);
		 myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		 myprogress.setMessage(resources.getString(R.string.wait));
		 myprogress.setIndeterminate(false);
		 myprogress.setCancelable(true);
		 myprogress.show();
		 // Waits 60 s, twice the one-message wait, because two texts go out 30 s apart and each
		 // gets a reply.
		 new Thread(){
			 public void run(){
				 try {
					sleep(60000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				 if(myprogress!=null&&myprogress.isShowing()){
					 myprogress.dismiss();
					 Intent intent2 = new Intent(TimeVol.this,SheZhi.class); 
					 intent2.putExtra("account", username);
					 startActivity(intent2);  
				 }
			 }
		 }.start();
	}
	/**
	 * Each timer tick sends one part. A message with what 10 comes from Myreciver and opens the
	 * reply dialog.
	 */
	class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String name=UnitSuo.account;
			SmsManager sma = SmsManager.getDefault();// 获取短信管理器
			phonenumber = bhelp.Number(escapeQuotes(name));
			// index counts the parts of this Done sent from array. Process sets it back to 0, and
			// once it reaches 2 nothing more is sent until the next Done.
			if (index < 2) {
			// Only the five two-part codes post here with a matching what value, so array holds
			// both parts when this reads it.
			if(msg.what==7||msg.what==33
					||msg.what==34||msg.what==66
					||msg.what==49){
              sma.sendTextMessage(phonenumber, null,
					array.get(index), null, null); // 发送信息
			}
			// After the second part goes out, the timer is stopped and the values are saved. The
			// one-message path saves them in the Done handler instead.
			if (index == 1) {
				if(timer != null){
					timer.cancel();
					}
				String volume = show1.getText().toString();
				String minutes = show2.getText()
						.toString().replaceAll("[^0-9]", "");
				bhelp.ring(minutes, escapeQuotes(name));
				bhelp.volunm(volume, escapeQuotes(name));
			}
			index++;
		 }
			// Handled outside the index check, so a reply still shows after both parts are sent.
			if (msg.what == 10) {
				Dialog();
			}
		}
	}
	/**
	 * Shows the last received reply text. The OK button opens SheZhi after a 1 s pause on a
	 * background thread.
	 */
	public void Dialog() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_1,
				(ViewGroup) findViewById(R.id.dialog_1));
		new AlertDialog.Builder(this).setView(layout)
				.setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
				
					public void onClick(final DialogInterface arg0, int arg1) {
						new Thread() {
							public void run() {
								try {
									sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Intent intent = new Intent(TimeVol.this, SheZhi.class);
								intent.putExtra("account", username);
								startActivity(intent);
							}
						}.start();
					}
				}).show();
		// Filled after show(), with the body Myreciver stored last.
		TextView textview = (TextView) layout.findViewById(R.id.diaview);
		textview.setText(ReciverMessage);
	}
	Myreciver myreciver;
	
	/**
	 * The receiver is active only between onStart and onStop. It accepts broadcasts only from
	 * senders holding BROADCAST_SMS.
	 */
	protected void onStart() {
		myreciver=new Myreciver();
		IntentFilter filter =new  IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED"); 
		registerReceiver(myreciver, filter, android.Manifest.permission.BROADCAST_SMS, null);
		super.onStart();
	}
	protected void onStop() {
		unregisterReceiver(myreciver);
		super.onStop();
	}
	protected void onDestroy() {
		// The wait dialog closes with the screen, so a waiting thread that wakes later neither
		// dismisses a dialog whose window is gone nor opens SheZhi.
		if(myprogress!=null){
			myprogress.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * Text of the most recent SMS broadcast, set by Myreciver and read by Dialog.
	 */
	String ReciverMessage;
	int index = 0;
	/**
	 * Counts replies from the device number. Process resets it to 0, and the two-part path opens
	 * the dialog when it reaches 2.
	 */
	int count=0;
	/**
	 * Joins the bodies of all PDUs in one broadcast, as one long text arrives in parts, and takes
	 * the sender from the last PDU.
	 */
	class Myreciver extends BroadcastReceiver{
		public void onReceive(Context arg0, Intent arg1) {
				if (arg1.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
				 Object[] pdusobjects =(Object[]) arg1.getExtras().get("pdus");
				 SmsMessage []messages =new SmsMessage[pdusobjects.length];
				 StringBuilder sb =new StringBuilder();
				 String phone=null;
				 for(int i=0;i<pdusobjects.length;i++){
					messages[i]=SmsMessage.createFromPdu((byte[])pdusobjects[i]);
					sb.append(messages[i].getDisplayMessageBody());
					phone = messages[i].getDisplayOriginatingAddress();
				 }
				 ReciverMessage=sb.toString();
				 String yuyan=bhelp.YuYan(escapeQuotes(username));
				// A reply counts when the stored device number appears anywhere in the sender
				// address, so a sender with an added prefix still matches.
				if (phone.indexOf(bhelp.Number(escapeQuotes(username)), 0) >= 0) {
						count++;
						// Codes 86 and 1 expect one reply, so every matching reply closes the
						// spinner and opens the dialog.
						if(yuyan.equals("1")||yuyan.equals("86")){
							if(myprogress!=null&&myprogress.isShowing())
							 myprogress.dismiss();
							 Message mess=new Message();
							 mess.what=10;
							handler.sendMessage(mess);
						}
						else if(yuyan.equals("7")||yuyan.equals("33")||yuyan.equals("34")
								||yuyan.equals("66")||yuyan.equals("49")){
							// The two-part path waits for the second reply before closing the
							// spinner and showing the dialog. A third reply is counted but does
							// nothing.
							if(count ==2 ){
								if(myprogress!=null&&myprogress.isShowing())
								 myprogress.dismiss();
								 Message mess=new Message();
								 mess.what=10;
								handler.sendMessage(mess);
							}
						}
					}	
				}		
			}
		}
	@Override
	protected void onRestart() {
		super.onRestart();
		// When UnitSuo.isJizhumima returns true on return to this screen, it hands off to
		// Pass1Activity, tagged "TimeVol", and closes this one.
		if(UnitSuo.isJizhumima(this)){
			UnitSuo.shuru = true;
			Intent intent1=new Intent(this, Pass1Activity.class);
			intent1.putExtra("choose", "TimeVol");
			startActivity(intent1);
           finish();	
		}
	}
	//转义单引号
	public String escapeQuotes(String str){
		// Doubles each single quote, as SQL string literals need, so O'Neil becomes O''Neil. Every
		// DBhelp call here passes the account through this, and str must not be null.
		return str.replace("'", "''");
	}
}
