/*
 * Lets the user edit up to five phone numbers stored for the current account, save them through
 * DBhelp, and send all five in one SMS to a number that DBhelp also stores for that account.
 * onCreate fills the fields, and the Done listener writes them back, shows a wait dialog, starts a
 * 30-second timeout thread and sends the text. While the screen is started, a receiver watches
 * incoming SMS. A reply from the matching address dismisses the wait dialog and posts message 10,
 * which the Handler turns into a dialog showing the reply. The shared fields myprogress,
 * ReciverMessage and username link these paths, and every exit opens SheZhi with an account extra.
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
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuango.ip116.BaseActivity;
import com.demo.ChuangGo.unit.UnitSuo;

/**
 * Five rows, each a LinearLayout holding a label (phonesN) and an editable field (phoneN); row N
 * maps to DBhelp's findN/updateN pair.
 */
public class SaveNunber extends BaseActivity {

	private LinearLayout cunchutitle;
	private TextView done;
	private TextView numbertext;
	private ImageButton cancel;
	private LinearLayout dianhua1;
	private LinearLayout dianhua2;
	private LinearLayout dianhua3;
	private LinearLayout dianhua4;
	private LinearLayout dianhua5;
	private EditText phone1;
	private EditText phone2;
	private EditText phone3;
	private EditText phone4;
	private EditText phone5;
	private TextView phones1;
	private TextView phones2;
	private TextView phones3;
	private TextView phones4;
	private TextView phones5;
	
	private ImageView imageView2;
	PopupWindow popupWindow;
	int screenHeight;
	int screenWidth;
	/**
	 * Screen size in pixels, read in onCreate before findViews so that LoadLayout can scale every
	 * view from it.
	 */
	private int displayWidth;
	private int displayHeight;
	
	Resources resources;
	/**
	 * Created in onStart and unregistered in onStop, so it exists only while the screen is
	 * started.
	 */
	Myreciver myreciver;
	/**
	 * Copied from UnitSuo.account in onCreate; the receiver and Dialog use it, while Done reads
	 * UnitSuo.account again.
	 */
	String username; 
	
	int dialgoWidth;
	int dialgoheight;
	int a=0;
	/**
	 * Null until the first Done tap; the timeout thread, the receiver and onDestroy each check
	 * that it is showing or non-null before dismissing it.
	 */
	ProgressDialog myprogress;
	/**
	 * Joined body of the last SMS from the device number, read by Dialog when it fills the reply
	 * view.
	 */
	String ReciverMessage;
	MessageHandler handler;
	DBhelp bhelp;
	@Override 
    public void onCreate(Bundle savedInstanceState) {     
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.savenumber);
        // The Handler is bound to the looper of the thread running onCreate, so handleMessage and
        // Dialog run on that thread even though the receiver triggers them.
        Looper looper = Looper.myLooper();
 		handler = new MessageHandler(looper);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
        // Must follow setContentView, since findViewById searches the inflated layout, and must
        // follow the metric reads, because findViews calls LoadLayout.
        findViews();
        resources = getResources();
        bhelp = new DBhelp(SaveNunber.this);
        username = UnitSuo.account;
        // A stored number is shown only when it is non-null, non-empty and not the literal text
        // "null"; otherwise the field keeps its layout default.
        if (bhelp.find1(escapeQuotes(username))!= null && !bhelp.find1(escapeQuotes(username)).equals("")&&!bhelp.find1(escapeQuotes(username)).equals("null"))
        {
        	 phone1.setText(bhelp.find1(escapeQuotes(username)));
		}
        if (bhelp.find2(escapeQuotes(username))!= null && !bhelp.find2(escapeQuotes(username)).equals("")&&!bhelp.find2(escapeQuotes(username)).equals("null"))
        {
        	 phone2.setText(bhelp.find2(escapeQuotes(username)));
		}
        if (bhelp.find3(escapeQuotes(username))!= null && !bhelp.find3(escapeQuotes(username)).equals("")&&!bhelp.find3(escapeQuotes(username)).equals("null"))
        {
        	 phone3.setText(bhelp.find3(escapeQuotes(username)));
		}
        if (bhelp.find4(escapeQuotes(username))!= null && !bhelp.find4(escapeQuotes(username)).equals("")&&!bhelp.find4(escapeQuotes(username)).equals("null"))
        {
        	 phone4.setText(bhelp.find4(escapeQuotes(username)));
		}
        if (bhelp.find5(escapeQuotes(username))!= null && !bhelp.find5(escapeQuotes(username)).equals("")&&!bhelp.find5(escapeQuotes(username)).equals("null"))
        {
        	 phone5.setText(bhelp.find5(escapeQuotes(username)));
		}
    }
    
    
    private void findViews() {
    	cunchutitle = (LinearLayout) findViewById(R.id.cunchutitle);
    	done = (TextView)findViewById(R.id.done);
    	numbertext = (TextView)findViewById(R.id.savenumbertext);
    	cancel = (ImageButton)findViewById(R.id.cancel);
    	dianhua1 = (LinearLayout)findViewById(R.id.dianhua1);
    	dianhua2 = (LinearLayout)findViewById(R.id.dianhua2);
    	dianhua3 = (LinearLayout)findViewById(R.id.dianhua3);
    	dianhua4 = (LinearLayout)findViewById(R.id.dianhua4);
    	dianhua5 = (LinearLayout)findViewById(R.id.dianhua5);
    	phone1 = (EditText)findViewById(R.id.phone1);
    	phone2 = (EditText)findViewById(R.id.phone2);
    	phone3 = (EditText)findViewById(R.id.phone3);
    	phone4 = (EditText)findViewById(R.id.phone4);
    	phone5 = (EditText)findViewById(R.id.phone5);
    	phones1 = (TextView)findViewById(R.id.phones1);
    	phones2 = (TextView)findViewById(R.id.phones2);
    	phones3 = (TextView)findViewById(R.id.phones3);
    	phones4 = (TextView)findViewById(R.id.phones4);
    	phones5 = (TextView)findViewById(R.id.phones5);
        // Sizing runs before listeners, and both need every view already found.
        LoadLayout();
        Listeners();
		}
	
    public void LoadLayout()
    {
		// Sizes are scaled from a 720x1280 reference layout. Most products are computed in int,
		// so they truncate. For example, a 1080x1920 screen gives a title
		// height of 1920*88/1280 = 132 and a done width of 1080*140/720 = 210.
		RelativeLayout.LayoutParams layoutParams2 = new 
										RelativeLayout.LayoutParams(displayWidth, displayHeight*88/1280);
		cunchutitle.setLayoutParams(layoutParams2);
		RelativeLayout.LayoutParams layoutParams3 = new 
				RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((float)displayHeight*383/1280));
		layoutParams3.addRule(RelativeLayout.BELOW, R.id.cunchutitle);
		numbertext.setLayoutParams(layoutParams3);
		LinearLayout.LayoutParams layoutParams4 = new 
				LinearLayout.LayoutParams(displayWidth*140/720, ViewGroup.LayoutParams.MATCH_PARENT);
		done.setLayoutParams(layoutParams4);
		LinearLayout.LayoutParams layoutParams5 = new 
				LinearLayout.LayoutParams(displayWidth*140/720, displayHeight*88/1280);
		cancel.setLayoutParams(layoutParams5);
		LinearLayout.LayoutParams layoutParams6 = new 
				LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((float)displayHeight*120/1280));
		// One LayoutParams instance is shared by all five rows, so changing it resizes every row
		// alike.
		dianhua1.setLayoutParams(layoutParams6);
		dianhua2.setLayoutParams(layoutParams6);
		dianhua3.setLayoutParams(layoutParams6);
		dianhua4.setLayoutParams(layoutParams6);
		dianhua5.setLayoutParams(layoutParams6);
		LinearLayout.LayoutParams layoutParams7 = new 
				LinearLayout.LayoutParams(displayWidth*150/720, (int)((float)displayHeight*120/1280));
		phones1.setLayoutParams(layoutParams7);
		phones2.setLayoutParams(layoutParams7);
		phones3.setLayoutParams(layoutParams7);
		phones4.setLayoutParams(layoutParams7);
		phones5.setLayoutParams(layoutParams7);
		LinearLayout.LayoutParams layoutParams8 = new 
				LinearLayout.LayoutParams(displayWidth*480/720, (int)((float)displayHeight*120/1280));
		// On a 1080-wide screen the margin is 30 px, and label, margin and field take 225+30+720 =
		// 975 px, matching the 650-of-720 share of the reference width.
		layoutParams8.leftMargin = displayWidth*20/720;
		phone1.setLayoutParams(layoutParams8);
		phone2.setLayoutParams(layoutParams8);
		phone3.setLayoutParams(layoutParams8);
		phone4.setLayoutParams(layoutParams8);
		phone5.setLayoutParams(layoutParams8);
	}
    
    /*
     * 监听设置
     */
    private void Listeners(){
    	done.setOnClickListener(Done);
    	cancel.setOnClickListener(Cancel);
    	// The first tap switches the field to phone input on a single line; before that, it keeps
    	// the input type from the layout.
    	phone1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					phone1.setInputType(InputType.TYPE_CLASS_PHONE);
					phone1.setSingleLine(true);
				}
			});
    	phone2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phone2.setInputType(InputType.TYPE_CLASS_PHONE);
				phone2.setSingleLine(true);
			}
		});
    	phone3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phone3.setInputType(InputType.TYPE_CLASS_PHONE);
				phone3.setSingleLine(true);
			}
		});
    	phone4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phone4.setInputType(InputType.TYPE_CLASS_PHONE);
				phone4.setSingleLine(true);
			}
		});
    	phone5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phone5.setInputType(InputType.TYPE_CLASS_PHONE);
				phone5.setSingleLine(true);
			}
		});
    }
    
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     * 功能描述：重写的物理按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Only Back is handled, and the method returns false for every key, including Back after
       // the screen has finished.
       switch (keyCode) {
       case KeyEvent.KEYCODE_BACK:
    	   Intent intent = new Intent(SaveNunber.this,SheZhi.class);
    	   // Back forwards the account extra from the launching intent, not UnitSuo.account.
    	   String username = getIntent().getStringExtra("account");
			intent.putExtra("account",username);
		   startActivity(intent);
		   finish();
		break;
	}
	return false;      
   }


    private View.OnClickListener Done = new View.OnClickListener() {
    	@Override
		public void onClick(View v) {
    		String username = UnitSuo.account;
    		// All five fields are written, empty ones included, before anything is sent.
    		bhelp.update1(phone1.getText().toString(),escapeQuotes(username));
    		bhelp.update2(phone2.getText().toString(),escapeQuotes(username));
    		bhelp.update3(phone3.getText().toString(),escapeQuotes(username));
    		bhelp.update4(phone4.getText().toString(),escapeQuotes(username));
    		bhelp.update5(phone5.getText().toString(),escapeQuotes(username));
    		// Each tap builds a new dialog, and myprogress then points at the latest one.
    		myprogress = new ProgressDialog(SaveNunber.this);
    		myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		myprogress.setMessage(resources.getString(R.string.wait));
    		myprogress.setIndeterminate(false);
    		myprogress.setCancelable(true);
    		myprogress.show();
    		// 30 秒内未收到回复则返回设置界面
    		new Thread(){public void run(){
    			// After 30000 ms, the thread leaves for SheZhi only if this dialog is still
    			// showing; a reply or onDestroy will have dismissed it by then.
    			try{sleep(30000);}catch(InterruptedException e){e.printStackTrace();}
    			if(myprogress != null && myprogress.isShowing()){
    				myprogress.dismiss();
    				Intent intent = new Intent(SaveNunber.this,SheZhi.class);
					intent.putExtra("account", username);
					SaveNunber.this.startActivity(intent);
					SaveNunber.this.finish();
    			}
    		}}.start();
			// With fields "111", "222" and three empty ones, the text reads "TEL: \r\n1.111
			// \r\n2.222 \r\n3. \r\n4. \r\n5."; a space follows every entry but the fifth.
			String content = "TEL: "+"\r\n1."+phone1.getText().toString()+" "
			+"\r\n2."+phone2.getText().toString()+" "
			+"\r\n3."+phone3.getText().toString()+" "
			+"\r\n4."+phone4.getText().toString()+" "
			+"\r\n5."+phone5.getText().toString();
				SmsManager manage = SmsManager.getDefault();
				String phonenumber = bhelp.Number(escapeQuotes(username));
				// The destination comes from DBhelp.Number. No sent or delivery intents are
				// passed, so the screen learns of success only through a reply SMS.
				manage.sendTextMessage(phonenumber, null, content, null, null);
		}
    };
    
    private View.OnClickListener Cancel = new View.OnClickListener() {
    	@Override
		public void onClick(View v) {
    		Intent intent = new Intent(SaveNunber.this,SheZhi.class);
    		// Cancel does the same as Back: it opens SheZhi with the launching intent's account
    		// extra and finishes.
    		String username = getIntent().getStringExtra("account");
			intent.putExtra("account",username);
		    startActivity(intent);
		    finish();
		}
    };
    
	public void Dialog() {
		LayoutInflater inflater = getLayoutInflater();
		// The dialog_1 layout is inflated here, and its diaview text is set to ReciverMessage once
		// the dialog is shown.
		View layout2 = inflater.inflate(R.layout.dialog_1, (ViewGroup) findViewById(R.id.dialog_1));
		new AlertDialog.Builder(SaveNunber.this).setView(layout2).setPositiveButton(resources.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// OK waits one second and then opens SheZhi with the username field; this
						// screen is not finished here.
						new Thread(){public void run(){
			    			try{sleep(1000);}catch(InterruptedException e){e.printStackTrace();}
							Intent intent = new Intent(SaveNunber.this,SheZhi.class);
							intent.putExtra("account", username);
							SaveNunber.this.startActivity(intent);
			    		}}.start();
					}
				}).show();
		TextView diaview = (TextView) layout2.findViewById(R.id.diaview);

		diaview.setText(ReciverMessage);
	}
    
	class Myreciver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction(); 
			// Only the SMS_RECEIVED action is handled; the intent filter registers no other
			// action.
			if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
				Bundle bundle = intent.getExtras(); 
	             Object[] pdus = (Object[])bundle.get("pdus");
	             SmsMessage[] message = new SmsMessage[pdus.length];
	             StringBuilder bodyText = new StringBuilder();
	             String phone = null;
	             // The bodies of all PDUs are joined in order, so a multipart message becomes one
	             // string, and phone ends up as the sender of the last PDU.
	             for (int i = 0; i < pdus.length; i++) {
	                 message[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
	                 bodyText.append(message[i].getDisplayMessageBody());
	                 phone = message[i].getDisplayOriginatingAddress();
	             }
	             ReciverMessage = bodyText.toString(); 
	             // 仅处理来自设备号码的短信
	             if(phone.indexOf(bhelp.Number(escapeQuotes(username)), 0)>=0)
	             {
	            	// Dismissing the dialog here stops the timeout thread from navigating away
	            	// later.
	            	if(myprogress != null && myprogress.isShowing())myprogress.dismiss();
                    Message mess = new Message();
					mess.what = 10;
					handler.sendMessage(mess);
	             }
	        }
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 * 功能描述：重写的onStart方法用来注册广播接收者
	 */
    @Override
    protected void onStart() {
    	// A new receiver is made on every start and paired with the unregister in onStop, so
    	// starts and stops must alternate.
    	myreciver = new Myreciver();
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("android.provider.Telephony.SMS_RECEIVED");
    	registerReceiver(myreciver, filter);
    	super.onStart();
    }

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 * 功能描述：重写的onStop方法用来注销广播接收者
	 */
       @Override
    protected void onStop() {
    	unregisterReceiver(myreciver);
    	super.onStop();
    }

    @Override
    protected void onDestroy() {
    	// The wait dialog closes with the screen, so a waiting thread that wakes later neither
    	// dismisses a dialog whose window is gone nor opens SheZhi.
    	if(myprogress != null){
    		myprogress.dismiss();
    	}
    	super.onDestroy();
    }
    
    class MessageHandler extends Handler
    {
         public MessageHandler(Looper looper){
        	 super(looper);
         }
         public void handleMessage(Message msg){
        	super.handleMessage(msg);
        	// Only what 10, posted by the receiver, is handled; other messages are ignored.
        	switch (msg.what) {
			case 10:
				Dialog();
				break;
			}
         }
    }
    
    // 转义单引号，供数据库查询使用
    public String escapeQuotes(String st)
    {
    	// Each single quote is doubled, so "o'ne" becomes "o''ne" before it reaches a DBhelp
    	// lookup or update.
    	return st.replace("'", "''");
    }
    @Override
	protected void onRestart() {
    	super.onRestart();
    	// When UnitSuo.isJizhumima reports true, UnitSuo.shuru is set and Pass1Activity is opened
    	// with choose "SaveNunber", and this screen finishes.
    	if(UnitSuo.isJizhumima(this)){
    		UnitSuo.shuru = true;
    		Intent intent = new Intent(this,Pass1Activity.class);
    		intent.putExtra("choose","SaveNunber");
			startActivity(intent);
			finish();
    	}
	}
}
