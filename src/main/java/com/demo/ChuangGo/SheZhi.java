/*
 * An SMS-driven control screen for an alarm panel tied to the account in UnitSuo.account. On
 * creation it sizes the layout from the screen, loads the panel's phone number and stored arm
 * state through DBhelp, and seeds a language code and default zone names when none are stored. The
 * arm, disarm and monitor buttons each send a one-character text to that number and show a wait
 * dialog. A receiver registered between onStart and onStop watches incoming SMS; a reply from the
 * panel closes the wait dialog and goes through MessageHandler, which shows the reply text. The
 * row listeners open the sub-setting screens, passing the account.
 */
package com.demo.ChuangGo;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuango.ip116.BaseActivity;
import com.demo.ChuangGo.unit.UnitSuo;

import java.util.Locale;

public class SheZhi extends BaseActivity{

	 private LinearLayout includeLinear;
	 private LinearLayout shezhilinear1;
	 private ImageButton back,gotoIPC;
	 private Button disarm,monitor,arm;
	 private LinearLayout linearXiugai,linearCunchu,linearGenggai,linearBaojing,linearjingHao;
	 private TextView textXiugai,textCunchu,textGenggai,textBaojing,textjingHao;
	 private ImageView imgXiugai,imgCunchu,imgGenggai,imgBaojing,imgjingHao;
	 /**
	  * Real screen size in pixels, read in onCreate before findViews so LoadLayout can scale
	  * against it.
	  */
	 private int displayWidth,displayHeight;
	 DBhelp bhelp;
	 ProgressDialog myprogress;
	 Resources resources;
	 String username;
	 String buff="ok";
	 /**
	  * Bound in onCreate to the looper of the creating thread, so SMS replies are shown from that
	  * thread's queue.
	  */
	 MessageHandler handler;
	 /**
	  * Body of the last matching SMS, stored by the receiver just before it posts UPDATE so Dialog
	  * can read it.
	  */
	 String ReciverMessage;
	 Myreciver myreciver;
	 /**
	  * Read once in onCreate and used as the destination of every outgoing command; later database
	  * changes are not picked up here.
	  */
	 String phonenumber;
	 int count=0;
	 int Diarm=0;
	 int Arm=0;
	 int Phone=0;
	 int screenWidth;
	 int screenHeight;
	 int dialgoWidth;
	 int dialgoheight;
	 PopupWindow popupWindow;
	 /**
	  * Message codes for MessageHandler: UPDATE shows the reply dialog, UPDATE1 is handled as a
	  * no-op.
	  */
	 final int UPDATE=1;
	 final int UPDATE1=2;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);  
		 setContentView(R.layout.shezhi);

		  // Metrics must be read before findViews, because findViews calls LoadLayout, which
		  // divides these values.
		  DisplayMetrics dm = new DisplayMetrics();  
		  getWindowManager().getDefaultDisplay().getMetrics(dm);  
		  displayWidth=dm.widthPixels;
		  displayHeight=dm.heightPixels;

		 findViews();
		 Listener();
		Looper looper = Looper.myLooper();
		handler = new MessageHandler(looper);
		bhelp = new DBhelp(SheZhi.this);
		resources=getResources();

		username=UnitSuo.account;
		 phonenumber = bhelp.Number(escapeQuotes(username));//给的号码
		String armState = bhelp.ARM(escapeQuotes(username));//当前的状态
		// Stored "1" shows arm pressed, "0" shows disarm pressed; with no stored state only the
		// arm image is set and disarm keeps its layout background, while any other value leaves
		// both unchanged.
		if (armState == null) {
			arm.setBackgroundResource(R.drawable.btn_shefang_q);
		}else if(armState.equals("1")){
			arm.setBackgroundResource(R.drawable.btn_shefang_h);
			disarm.setBackgroundResource(R.drawable.btn_chefang_q);
		}else if(armState.equals("0")){
			arm.setBackgroundResource(R.drawable.btn_shefang_q);
			disarm.setBackgroundResource(R.drawable.btn_chefang_h);
		}
		
		
		// Each supported locale language maps to a numeric code string; any other language falls
		// back to "1", the same code as English.
		String name=Locale.getDefault().getLanguage();
		System.out.println("name======"+name);
		   
		String YUYAN;
		if(name.equals("zh")){
			YUYAN="86";
		}else if(name.equals("de")){
			YUYAN="49";
		}else if(name.equals("ru")){//俄文
			YUYAN="7";
		}else if(name.equals("en")){
			YUYAN="1";
		}
		else if(name.equals("es")){
			YUYAN="34";
		}
		else if(name.equals("fr")){
			YUYAN="33";
		}
		else if(name.equals("th")){
			YUYAN="66";
		}
		else{YUYAN="1";}
		// The code is written only when the account has none, so a value already stored for the
		// account is kept on later launches.
		if(bhelp.YuYan(escapeQuotes(username))== null){
			bhelp.YuYan(YUYAN,escapeQuotes(username));
		}
			 
		 // Must run after the seeding above: message reads the stored code with equals and needs
		 // it to be non-null.
		 message();

		}
	 
	 
		private void findViews() {
			includeLinear=(LinearLayout)findViewById(R.id.shezhiinclude);
			shezhilinear1=(LinearLayout)findViewById(R.id.shezhilinear1);
			back=(ImageButton)findViewById(R.id.titleImagebutton);
			gotoIPC=(ImageButton)findViewById(R.id.gotoIPC);
			disarm=(Button)findViewById(R.id.disarm);
			monitor=(Button)findViewById(R.id.monitor);
			arm=(Button)findViewById(R.id.arm);
			
			linearXiugai=(LinearLayout)findViewById(R.id.linearXiugai);
			linearCunchu=(LinearLayout)findViewById(R.id.linearCunchu);
			linearGenggai=(LinearLayout)findViewById(R.id.linearGenggai);
			linearBaojing=(LinearLayout)findViewById(R.id.linearBaojing);
			linearjingHao=(LinearLayout)findViewById(R.id.linearjingHao);
			

			textXiugai=(TextView)findViewById(R.id.textXiugai);
			textCunchu=(TextView)findViewById(R.id.textCunchu);
			textGenggai=(TextView)findViewById(R.id.textGenggai);
			textBaojing=(TextView)findViewById(R.id.textBaojing);
			textjingHao=(TextView)findViewById(R.id.textjingHao);

			imgXiugai=(ImageView)findViewById(R.id.imgXiugai);
			imgCunchu=(ImageView)findViewById(R.id.imgCunchu);
			imgGenggai=(ImageView)findViewById(R.id.imgGenggai);
			imgBaojing=(ImageView)findViewById(R.id.imgBaojing);
			imgjingHao=(ImageView)findViewById(R.id.imgjingHao);
			
			LoadLayout();
		}
		
		/**
		 * Sizes are scaled from a 720×1280 reference with the multiplication done first so integer
		 * division loses little, e.g. on a 1080×1920 screen the title bar is 88*1920/1280 = 132 px
		 * high and the back button 140*1080/720 = 210 px wide.
		 */
		public void LoadLayout(){
			
			//include title返回并保存标题
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth,88*displayHeight/1280);
			includeLinear.setLayoutParams(params);
			
			//返回按钮
			LinearLayout.LayoutParams wparams = new LinearLayout.LayoutParams (140*displayWidth/720,
					88*displayHeight/1280);
			back.setLayoutParams(wparams);
			
			RelativeLayout.LayoutParams wparams1 = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT,(int)(383*displayHeight/1280.0f));
			wparams1.addRule(RelativeLayout.BELOW, R.id.shezhiinclude);
			shezhilinear1.setLayoutParams(wparams1);
			
			LinearLayout.LayoutParams lXiugai = new LinearLayout.LayoutParams (displayWidth,
					120*displayHeight/1280);
			linearXiugai.setLayoutParams(lXiugai);
			linearCunchu.setLayoutParams(lXiugai);
			linearGenggai.setLayoutParams(lXiugai);
			linearBaojing.setLayoutParams(lXiugai);
			linearjingHao.setLayoutParams(lXiugai);
			
			
			
			// The three command buttons are squares sharing the width minus 40 px, e.g.
			// (1080-40)/3 = 346 px on a 1080-wide screen.
			FrameLayout.LayoutParams Dis = new FrameLayout.LayoutParams((displayWidth-40)/3,
					(displayWidth-40)/3);
			disarm.setLayoutParams(Dis);
			arm.setLayoutParams(Dis);
			monitor.setLayoutParams(Dis);
			
			FrameLayout.LayoutParams dis = new FrameLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			dis.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
			int hi;


			//撤防，设防。监听的偏移量
			hi=30*displayHeight/1280;
			System.out.println("hi------>"+hi);
			dis.bottomMargin=hi;

			
			
			
		}

		private void Listener() {

			back.setOnClickListener(EnterBack);
			gotoIPC.setOnClickListener(EnterIPC);
			disarm.setOnClickListener(EnterDisarm);
			arm.setOnClickListener(EnterArm);
			
			linearXiugai.setOnClickListener(EnterLanguage1);
			linearCunchu.setOnClickListener(EnterSavenumber1);
			linearGenggai.setOnClickListener(EnterChangezone1);
			linearBaojing.setOnClickListener(EnterDelaytime1);
			linearjingHao.setOnClickListener(timeVol);
			
			
			// Returning true for every event keeps the touch stream coming after ACTION_DOWN, so
			// ACTION_UP arrives and sends the command; a cancelled touch sends nothing.
			monitor.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction()== MotionEvent.ACTION_DOWN) {
						monitor.setBackgroundResource(R.drawable.btn_jianting_h);
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						monitor.setBackgroundResource(R.drawable.btn_jianting_q);
						SmsManager manage = SmsManager.getDefault();
						// "2" is the monitor command; the disarm and arm listeners send "0" and
						// "1" to the same number.
						manage.sendTextMessage(phonenumber, null, "2", null, null);
				
						myprogress = new ProgressDialog(SheZhi.this);
						myprogress
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						myprogress.setMessage(resources
								.getString(R.string.wait));
						myprogress.setIndeterminate(false);
						myprogress.setCancelable(true);
						myprogress.show();
						final ProgressDialog dialog = myprogress;
						// This wait dialog closes itself after 3 seconds, much shorter than the 30
						// seconds LoadProcess allows for arm and disarm.
						new Thread(){
							public void run(){
								try{
									sleep(3000);
								}
								catch(InterruptedException e){
									e.printStackTrace();
								}
								dialog.dismiss();
							}
							
						}.start();
					}

					return true;
				}

			});
		
		}
		
				/**
				 * Fills in localised names for zones 1 to 4 using the language code stored for the
				 * account; a code outside the seven handled here leaves all four names null.
				 */
				public void message(){
					String num0=null;
					String num1=null;
					String num2=null;
					String num3=null;
					if((bhelp.YuYan(escapeQuotes(username)).equals("86"))){
						 num0="防区1报警";
						 num1="防区2报警";
						 num2="防区3报警";
						 num3="防区4报警";
					}else if((bhelp.YuYan(escapeQuotes(username)).equals("1"))){
					 	num0="Zone 1 alarm";
						num1="Zone 2 alarm";
						num2="Zone 3 alarm";
						num3="Zone 4 alarm";
					}else if((bhelp.YuYan(escapeQuotes(username)).equals("7"))){
						num0="Зона 1 тревога";
				    	num1="Зона 2 тревога";
				    	num2="Зона 3 тревога";
				    	num3="Зона 4 тревога";
					}else if((bhelp.YuYan(escapeQuotes(username)).equals("33"))){
						num0="Alarme de la zone1";
				    	num1="Alarme de la zone2";
				    	num2="Alarme de la zone3";
				    	num3="Alarme de la zone4";
					}else if((bhelp.YuYan(escapeQuotes(username)).equals("34"))){
						num0="Alarma Zona 1";
				    	num1="Alarma Zona 2";
				    	num2="Alarma Zona 3";
				    	num3="Alarma Zona 4";
					}else if((bhelp.YuYan(escapeQuotes(username)).equals("66"))){
						num0="แจ้งเตือนโซน 1";
						num1="แจ้งเตือนโซน 2";
						num2="แจ้งเตือนโซน 3";
						num3="แจ้งเตือนโซน 4";
					}else if((bhelp.YuYan(escapeQuotes(username)).equals("49"))){
						num0="Zone 1 Alarm";
				    	num1="Zone 2 Alarm";
				    	num2="Zone 3 Alarm";
				    	num3="Zone 4 Alarm";
					}
					
					// A zone is filled in only when its stored name is null or empty, so names the
					// user has already set are left as they are.
					if(bhelp.ZONE1(escapeQuotes(username))==null||bhelp.ZONE1(escapeQuotes(username)).equals("")){
					 	bhelp.updatezone1(num0, escapeQuotes(username));
					}
					if(bhelp.ZONE2(escapeQuotes(username))==null||bhelp.ZONE2(escapeQuotes(username)).equals("")){
					 	bhelp.updatezone2(num1, escapeQuotes(username));
					}
					if(bhelp.ZONE3(escapeQuotes(username))==null||bhelp.ZONE3(escapeQuotes(username)).equals("")){
					 	bhelp.updatezone3(num2, escapeQuotes(username));
					}
					if(bhelp.ZONE4(escapeQuotes(username))==null||bhelp.ZONE4(escapeQuotes(username)).equals("")){
					 	bhelp.updatezone4(num3, escapeQuotes(username));
					}
				
				}
			
		//撤防按钮
		private View.OnClickListener EnterDisarm = new View.OnClickListener() {
			// Marks disarm as pressed, stores state "0", writes an empty PHONE value, sends "0"
			// and then waits for the panel's reply.
			public void onClick(View v) {
				disarm.setBackgroundResource(R.drawable.btn_chefang_h);
				arm.setBackgroundResource(R.drawable.btn_shefang_q);
				monitor.setOnClickListener(null);
				bhelp.ARM("0", escapeQuotes(username));//将数据库里的arm状态置0
				bhelp.PHONE("",escapeQuotes(username));
				SmsManager manage = SmsManager.getDefault();
				manage.sendTextMessage(phonenumber, null, "0", null, null);
				
				LoadProcess();
			}

		};

		//布防按钮
		private View.OnClickListener EnterArm = new View.OnClickListener() {
			// The wait dialog appears before the command is sent here, and the state "1" is stored
			// after sending, the reverse of the disarm order.
			public void onClick(View v) {
				LoadProcess();
				arm.setBackgroundResource(R.drawable.btn_shefang_h);
				disarm.setBackgroundResource(R.drawable.btn_chefang_q);
				SmsManager manage = SmsManager.getDefault();
			
				manage.sendTextMessage(phonenumber, null, "1", null, null);
				bhelp.ARM("1", escapeQuotes(username));// 将数据库里的arm状态置1
			}
		};
		
		
		
		//进入语言选择
		private View.OnClickListener EnterLanguage1 = new View.OnClickListener() {

			public void onClick(View v) {
				imgXiugai.setImageResource(R.drawable.btn_jiantou);
				// Each settings row follows this pattern: swap the row's arrow image, then open
				// its screen with the account name under the "account" extra.
				Intent intent = new Intent(SheZhi.this, Lauguage.class);
				intent.putExtra("account", username);
				startActivity(intent);
			}

		};
//进入存储号码界面
		private View.OnClickListener EnterSavenumber1 = new View.OnClickListener() {
			public void onClick(View v) {
				imgCunchu.setImageResource(R.drawable.btn_jiantou);
				
				Intent intent = new Intent(SheZhi.this, SaveNunber.class);
				intent.putExtra("account", username);
				startActivity(intent);
			}

		};
		//进入更改防区
		private View.OnClickListener EnterChangezone1 = new View.OnClickListener() {
			public void onClick(View v) {
				imgGenggai.setImageResource(R.drawable.btn_jiantou);
				Intent intent = new Intent(SheZhi.this, Zone.class);
				intent.putExtra("account", username);
				startActivity(intent);
			}

		};
		//进入设置报警时间
		private View.OnClickListener EnterDelaytime1 = new View.OnClickListener() {
			public void onClick(View v) {
				imgBaojing.setImageResource(R.drawable.btn_jiantou);
				Intent intent = new Intent(SheZhi.this, DelayTime.class);
				intent.putExtra("account", username);
				startActivity(intent);
			}

		};
		
		/**
		 * Updates imgjingHao, the arrow of the siren row.
		 */
		private View.OnClickListener timeVol = new View.OnClickListener() {
			public void onClick(View v) {
				imgjingHao.setImageResource(R.drawable.btn_jiantou);
				Intent intent = new Intent(SheZhi.this, TimeVol.class);
				intent.putExtra("account", username);
				startActivity(intent);
			}

		};

		private View.OnClickListener EnterIPC = new View.OnClickListener() {

			public void onClick(View v) {
				// Unlike the settings rows, this screen is started without the account extra.
				Intent intent = new Intent(SheZhi.this, com.chuango.ip116.activity.MainActivity.class);
				startActivity(intent);

			}

		};
		private View.OnClickListener EnterBack = new View.OnClickListener() {

			public void onClick(View v) {
				// Back returns to ShowEdit with "dailog" set to "0" and finishes this screen, the
				// same path as the hardware back key.
				Intent intent = new Intent(SheZhi.this, ShowEdit.class);
				intent.putExtra("dailog", "0");
				startActivity(intent);
				finish();
			}

		};

		/**
		 * Shows the cancellable spinner used while a reply to arm or disarm is awaited; the field
		 * keeps only the newest dialog, which the receiver dismisses when a reply comes.
		 */
		private void LoadProcess() {
			myprogress = new ProgressDialog(this);
			myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			myprogress.setMessage(resources.getString(R.string.wait));
			myprogress.setIndeterminate(false);
			myprogress.setCancelable(true);
			myprogress.show();
			// closes this wait dialog after 30 seconds if no reply arrives; a later tap's dialog is
			// left to its own thread
			final ProgressDialog dialog = myprogress;
			new Thread(){
				public void run(){
					try{
						sleep(30000);
					}
					catch(InterruptedException e){
						e.printStackTrace();
					}
					dialog.dismiss();
				}
			}.start();
		}

		/**
		 * Shows the panel's reply in an alert built from dialog_1; the OK button only closes it.
		 */
		public void Dialog() {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.dialog_1,
					(ViewGroup) findViewById(R.id.dialog_1));
			new AlertDialog.Builder(this)
					.setView(layout)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

								}

							}).show();

			// The text is set after show, which still works because the dialog displays this same
			// inflated view.
			TextView textView = (TextView) layout.findViewById(R.id.diaview);
			textView.setText(ReciverMessage);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back leaves for ShowEdit exactly like the title back button; true is returned for
			// every key code, not just back.
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Intent intent = new Intent(this, ShowEdit.class);
				intent.putExtra("dailog", "0");
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
			return true;
		}
		
		
		@Override  
		protected void onRestart() {  
		    super.onRestart();  
		    // On return from the background, when UnitSuo.isJizhumima reports true, the screen
		    // sets UnitSuo.shuru, opens Pass1Activity naming "SheZhi" as the caller, and finishes
		    // itself.
		    if(UnitSuo.isJizhumima(SheZhi.this)){
		    	UnitSuo.shuru=true;
		       Intent intent=new Intent(SheZhi.this, Pass1Activity.class);
		       intent.putExtra("choose", "SheZhi");
		       startActivity(intent);
		       finish();
		    }
		}  

		
		
		@Override
		protected void onStart() {
			// A new receiver is registered each time the screen starts and is paired with the
			// unregister in onStop, so replies are only handled while the screen is visible.
			myreciver = new Myreciver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.provider.Telephony.SMS_RECEIVED");
			registerReceiver(myreciver, filter);
			super.onStart();
		}

		@Override
		protected void onStop() {
			// Uses the instance created in the latest onStart, which matches the one registered.
			unregisterReceiver(myreciver);
			super.onStop();
		}

		/**
		 * The wait dialog closes with the screen, so a waiting thread that wakes later does not
		 * dismiss a dialog whose window is gone.
		 */
		@Override
		protected void onDestroy() {
			if (myprogress != null) {
				myprogress.dismiss();
			}
			super.onDestroy();
		}

		/**
		 * Runs on the looper given in onCreate; only UPDATE does anything, by calling Dialog.
		 */
		@SuppressLint("HandlerLeak") class MessageHandler extends Handler {
			public MessageHandler(Looper looper) {
				super(looper);
			}

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case UPDATE:
					Dialog();
					break;
				case UPDATE1:

					break;
				default:
					break;
				}
			     
			}

		}

		class Myreciver extends BroadcastReceiver {

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				if (arg1.getAction().equals(
						"android.provider.Telephony.SMS_RECEIVED")) {

					// A long SMS can arrive as several PDUs, so each is decoded and their bodies
					// are joined in order into one text.
					Object[] pdus = (Object[]) arg1.getExtras().get("pdus");

					SmsMessage message[] = new SmsMessage[pdus.length];
					StringBuilder sb = new StringBuilder();
					String sender = null;
					// The sender is overwritten on each pass, so the address taken is the one on
					// the last PDU.
					for (int i = 0; i < pdus.length; i++) {
						message[i] = SmsMessage
								.createFromPdu((byte[]) pdus[i]);
						sb.append(message[i].getDisplayMessageBody());
						sender = message[i].getDisplayOriginatingAddress();
					}
					ReciverMessage = sb.toString();
					// The panel number is read fresh from the database and matched by containment,
					// so a sender address with a prefix before the stored digits still counts as
					// the panel; other senders are ignored.
					if (sender.indexOf(bhelp.Number(escapeQuotes(username)), 0) >= 0) {
						if (myprogress != null && myprogress.isShowing())
							myprogress.dismiss();
						Message mess = new Message();
						mess.what = UPDATE;
						handler.sendMessage(mess);
					}
				}

			}

		}
		/**
		 * Doubles each single quote, e.g. O'Neil becomes O''Neil, the form a single-quoted SQL
		 * string literal needs; every account name given to bhelp passes through here.
		 */
		public String escapeQuotes(String str) {
			return str.replace("'", "''");
		}
}
