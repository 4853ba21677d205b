/*
 * Lets the user pick one of seven rows, marks the picked row with a check image, and sends the
 * pick as a text message to the number stored for the current account. Each row touch posts an
 * UPDATE message to MessageHandler and writes the row's code into the account's preferences as
 * yyValue. MessageHandler then shows that row's image and hides the other six. Finish compares
 * that value with the code DBhelp returned in onCreate and stores it if it changed. It then texts
 * a four-digit body and waits up to 30 seconds behind a spinner. Myreciver is registered between
 * onStart and onStop; an SMS from that number ends the wait and posts message 10, which shows the
 * reply in a dialog.
 */
package com.demo.ChuangGo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuango.ip116.BaseActivity;
import com.demo.ChuangGo.unit.UnitSuo;

public class Lauguage extends BaseActivity {
	private FrameLayout yingyu,zhongwen,fayu,eyu,xibanyayu,taiguoyu,deyu;
	private TextView finish,chinese,english,russian,french,español,deutsch,taiyu;
	private ImageButton cancel;
	private LinearLayout lauguagetitle,lauguageLinear;
	private DBhelp dBhelp;
	/**
	 * Message what values for the seven rows. onCreate maps stored codes 86, 1, 7, 33, 34, 66 and
	 * 49 to UPDATE1 through UPDATE7 in that order, and MessageHandler maps each to one visible
	 * check image. Message 10, sent by Myreciver, is the only other value handled.
	 */
	final int UPDATE1=1;
	final int UPDATE2=2;
	final int UPDATE3=3;
	final int UPDATE4=4;
	final int UPDATE5=5;
	final int UPDATE6=6;
	final int UPDATE7=7;
	/**
	 * Screen size in pixels, read in onCreate. LoadLayout scales title, button and row sizes
	 * against a 720 by 1280 reference.
	 */
	private int displayWidth,displayHeight;
	/**
	 * Code read from DBhelp in onCreate. Finish uses it both as the default for yyValue and to
	 * tell whether the choice changed.
	 */
	String storedCode;
	SharedPreferences preferences;
	Resources resources;
	ProgressDialog myprogress;
	/**
	 * Body of the last SMS taken by Myreciver; Dialog shows it.
	 */
	String ReciverMessage;
	Myreciver myreciver;
	ImageView chiView,engView,rusView,freView,espView,taiView,deuView;
	TextView languagetext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lauguage);	
			DisplayMetrics dm = new DisplayMetrics();  
			// The display size must be known before findViews, because findViews ends by calling
			// LoadLayout, which sizes views from it.
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			displayWidth = dm.widthPixels;
			displayHeight = dm.heightPixels;
			findViews();
			Listener();
			resources=this.getResources();
			// The handler is bound to the looper of the thread running onCreate, the main one.
			// Touch listeners and the receiver therefore change views on the UI thread. It must
			// exist before the messages posted just below.
			Looper looper=Looper.myLooper();
			handler=new MessageHandler(looper);
			dBhelp=new DBhelp(this);
			// The account name is escaped for single quotes before use as the DB key, as at every
			// DBhelp call here.
			storedCode=dBhelp.YuYan(escapeQuotes(filename()));
			// Marks the stored choice by posting the same message a tap on that row would post. A
			// code matching none of the seven leaves the check images as the layout sets them.
			if(storedCode.equals("86")){
				Message message=new Message();
				message.what=UPDATE1;
				handler.sendMessage(message);
			}else if(storedCode.equals("1")){
				Message message=new Message();
				message.what=UPDATE2;
				handler.sendMessage(message);
			}else if(storedCode.equals("7")){
				Message message=new Message();
				message.what=UPDATE3;
				handler.sendMessage(message);
			}else if(storedCode.equals("33")){
				Message message=new Message();
				message.what=UPDATE4;
				handler.sendMessage(message);
			}else if(storedCode.equals("34")){
				Message message=new Message();
				message.what=UPDATE5;
				handler.sendMessage(message);
			}else if(storedCode.equals("66")){
				Message message=new Message();
				message.what=UPDATE6;
				handler.sendMessage(message);
			}else if(storedCode.equals("49")){
				Message message=new Message();
				message.what=UPDATE7;
				handler.sendMessage(message);
			}
			
	}
	
	
	/**
	 * Looks up every view used here and then sizes them through LoadLayout, so it has to run after
	 * setContentView and after the display size is read.
	 */
	private void findViews() {
		lauguagetitle=(LinearLayout)findViewById(R.id.lauguagetitle);
		lauguageLinear=(LinearLayout)findViewById(R.id.lauguageLinear);
		yingyu=(FrameLayout)findViewById(R.id.lauguageEnglist);
		zhongwen=(FrameLayout)findViewById(R.id.lauguageChinese);
		fayu=(FrameLayout)findViewById(R.id.lauguageFayu);
		eyu=(FrameLayout)findViewById(R.id.lauguageEyu);
		xibanyayu=(FrameLayout)findViewById(R.id.lauguageXibanyayu);
		taiguoyu=(FrameLayout)findViewById(R.id.lauguageTaiguoyu);
		deyu=(FrameLayout)findViewById(R.id.lauguageDeyu);
		finish=(TextView)findViewById(R.id.done);
		cancel=(ImageButton)findViewById(R.id.cancel);
		chinese=(TextView)findViewById(R.id.chinese);
		english=(TextView)findViewById(R.id.english);
		chiView=(ImageView)findViewById(R.id.chi);
		engView=(ImageView)findViewById(R.id.eng);
		russian=(TextView)findViewById(R.id.russian);
		rusView=(ImageView)findViewById(R.id.rus);
		french=(TextView)findViewById(R.id.french);
		freView=(ImageView)findViewById(R.id.fre);
		español=(TextView)findViewById(R.id.espanish);
		espView=(ImageView)findViewById(R.id.esp);
		taiyu=(TextView)findViewById(R.id.taiyu);
		taiView=(ImageView)findViewById(R.id.tai);
		deutsch=(TextView)findViewById(R.id.deutsch);
		deuView=(ImageView)findViewById(R.id.deu);
		languagetext=(TextView)findViewById(R.id.languagetext);
		LoadLayout();
	}
	public void LoadLayout(){
		// Heights scale by displayHeight/1280 and widths by displayWidth/720. On a 1080 by 1920
		// screen the title is 88*1920/1280 = 132 px tall and the Done and cancel buttons are
		// 140*1080/720 = 210 px wide. The int cast drops any fraction.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(displayWidth, (int)((88f*displayHeight)/1280));
		lauguagetitle.setLayoutParams(params);
		RelativeLayout.LayoutParams p1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)((383f*displayHeight)/1280));
		p1.addRule(RelativeLayout.BELOW, R.id.lauguagetitle);
		lauguageLinear.setLayoutParams(p1);
		LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams((int)((140f*displayWidth)/720), LinearLayout.LayoutParams.MATCH_PARENT);
		finish.setLayoutParams(p2);
		LinearLayout.LayoutParams p3=new LinearLayout.LayoutParams((int)((140f*displayWidth)/720),(int)((88f*displayHeight)/1280));
		cancel.setLayoutParams(p3);
	    // One LayoutParams object is shared by all seven rows, each 120/1280 of the screen height,
	    // e.g. 180 px on a 1920 px screen.
	    LinearLayout.LayoutParams p4=new LinearLayout.LayoutParams(displayWidth,(int)((120f*displayHeight)/1280));
	    yingyu.setLayoutParams(p4);
	    zhongwen.setLayoutParams(p4);
	    fayu.setLayoutParams(p4);
	    xibanyayu.setLayoutParams(p4);
	    taiguoyu.setLayoutParams(p4);
	    eyu.setLayoutParams(p4);
	    deyu.setLayoutParams(p4);
	}
	/**
	 * Done and cancel take clicks. The seven rows take raw touches so they can react to both press
	 * and release.
	 */
	private void Listener() {
		finish.setOnClickListener(Finish);
		cancel.setOnClickListener(Cancel);
		zhongwen.setOnTouchListener(Chinese);
		yingyu.setOnTouchListener(English);
		eyu.setOnTouchListener(Russian);
		fayu.setOnTouchListener(French);
		xibanyayu.setOnTouchListener(Español);
		taiguoyu.setOnTouchListener(Taiyu);
		deyu.setOnTouchListener(Deutsch);
	}
	/**
	 * Saves the pick if it changed, sends it by SMS and starts the wait for a reply.
	 */
	private OnClickListener Finish=new OnClickListener() {
		@Override
		public void onClick(View v) {
			// yyValue is written by the row touch listeners. The preferences file is named by the
			// account, so each account keeps its own choice; with no tap yet the stored code stays.
			preferences=getSharedPreferences(filename(), MODE_PRIVATE);
			String chosenCode=preferences.getString("yyValue", storedCode);
			if(!storedCode.equals(chosenCode)){
				// A changed choice first blanks four zone fields of the account, then stores the
				// new code. An unchanged choice leaves the database untouched.
				dBhelp.updatezone1("", escapeQuotes(filename()));
				dBhelp.updatezone2("", escapeQuotes(filename()));
				dBhelp.updatezone3("", escapeQuotes(filename()));
				dBhelp.updatezone4("", escapeQuotes(filename()));
				dBhelp.YuYan(chosenCode, escapeQuotes(filename()));
			}else{
				System.out.println("没有更改设置");
			}
			// The code is read back from the database rather than taken from chosenCode, so the
			// message carries what is stored. Each of the seven codes is left-padded with zeros to
			// four digits, e.g. 7 becomes 0007 and 86 becomes 0086.
			String code=dBhelp.YuYan(escapeQuotes(filename()));
			String body=null;
			if(code.equals("86")){
				body="0086";
			}else if(code.equals("1")){
				body="0001";
			}else if(code.equals("66")){
				body="0066";
			}else if(code.equals("7")){
				body="0007";
			}else if(code.equals("49")){
				body="0049";
			}else if(code.equals("34")){
				body="0034";
			}else if(code.equals("33")){
				body="0033";
			}
			// The message goes to the number stored for the account with no sent or delivery
			// intents, so the send result is not observed here.
			SmsManager manage=SmsManager.getDefault();
			String phonenumber=dBhelp.Number(escapeQuotes(filename()));
			manage.sendTextMessage(phonenumber, null, body, null, null);
			myprogress=new ProgressDialog(Lauguage.this);
			myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			myprogress.setMessage(resources.getString(R.string.wait));
			myprogress.setIndeterminate(false);
			// The spinner is cancelable, and the waiting thread below acts only while it is still
			// showing.
			myprogress.setCancelable(true);
			myprogress.show();
			// After 30 seconds with the spinner still up, the spinner is dismissed and SheZhi
			// opens for the account. A reply through Myreciver or a cancel by the user dismisses
			// the spinner first, and then this thread does nothing.
			new Thread(){
				public void run() {
					try {
						sleep(30000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(myprogress!=null&&myprogress.isShowing()){
						myprogress.dismiss();
					    Intent intent=new Intent(Lauguage.this,SheZhi.class);
						intent.putExtra("account", filename());
						startActivity(intent);
						finish();
					}
				};
			}.start();
		}
	};
	/**
	 * The account name serves as the preferences file name and, after escapeQuotes, as the
	 * DBhelp key.
	 */
	public String filename(){
		return UnitSuo.account;
	}
	/**
	 * Returns to SheZhi with the account under the extra key account. Nothing is sent or written
	 * to the database, but a tapped choice stays in preferences as yyValue and becomes the default
	 * the next time Done is pressed.
	 */
	private OnClickListener Cancel=new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(Lauguage.this,SheZhi.class);
			intent.putExtra("account", filename());
			startActivity(intent);
			finish();
		}
	};
	/**
	 * Press recolors the row text. Release recolors it again, posts the row's UPDATE message and
	 * saves the row's code as yyValue with isSave set, each in its own commit. Returning true
	 * consumes every event, so the row receives the whole gesture.
	 */
	private OnTouchListener Chinese=new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				chinese.setTextColor(getResources().getColor(R.color.shuruhou));
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				chinese.setTextColor(getResources().getColor(R.color.shuruhou));
				Message message=new Message();
				message.what=UPDATE1;
				handler.sendMessage(message);
				preferences=getSharedPreferences(filename(), MODE_PRIVATE);
				preferences.edit().putBoolean("isSave", true).commit();
				preferences.edit().putString("yyValue", "86").commit();
			}
			return true;
		}
	};
	/**
	 * Same pattern as Chinese, with UPDATE2 and code 1.
	 */
	private OnTouchListener English=new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				english.setTextColor(getResources().getColor(R.color.shuruhou));
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				english.setTextColor(getResources().getColor(R.color.shuruhou));
				Message message=new Message();
				message.what=UPDATE2;
				handler.sendMessage(message);
				preferences=getSharedPreferences(filename(), MODE_PRIVATE);
				preferences.edit().putBoolean("isSave", true).commit();
				preferences.edit().putString("yyValue", "1").commit();
			}
			return true;
		}
	};
	/**
	 * Same pattern as Chinese, with UPDATE3 and code 7.
	 */
	private OnTouchListener Russian=new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				russian.setTextColor(getResources().getColor(R.color.shuruhou));
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				russian.setTextColor(getResources().getColor(R.color.shuruhou));
				Message message=new Message();
				message.what=UPDATE3;
				handler.sendMessage(message);
				preferences=getSharedPreferences(filename(), MODE_PRIVATE);
				preferences.edit().putBoolean("isSave", true).commit();
				preferences.edit().putString("yyValue", "7").commit();
			}
			return true;
		}
	};
	/**
	 * Same pattern as Chinese, with UPDATE4 and code 33.
	 */
	private OnTouchListener French=new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				french.setTextColor(getResources().getColor(R.color.shuruhou));
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				french.setTextColor(getResources().getColor(R.color.shuruhou));
				Message message=new Message();
				message.what=UPDATE4;
				handler.sendMessage(message);
				preferences=getSharedPreferences(filename(), MODE_PRIVATE);
				preferences.edit().putBoolean("isSave", true).commit();
				preferences.edit().putString("yyValue", "33").commit();
			}
			return true;
		}
	};
	/**
	 * Same pattern as Chinese, with UPDATE5 and code 34.
	 */
	private OnTouchListener Español=new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				español.setTextColor(getResources().getColor(R.color.shuruhou));
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				español.setTextColor(getResources().getColor(R.color.shuruhou));
				Message message=new Message();
				message.what=UPDATE5;
				handler.sendMessage(message);
				preferences=getSharedPreferences(filename(), MODE_PRIVATE);
				preferences.edit().putBoolean("isSave", true).commit();
				preferences.edit().putString("yyValue", "34").commit();
			}
			return true;
		}
	};
	
	/**
	 * Same pattern as Chinese, with UPDATE6 and code 66.
	 */
	private OnTouchListener Taiyu=new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				taiyu.setTextColor(getResources().getColor(R.color.shuruhou));
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				taiyu.setTextColor(getResources().getColor(R.color.shuruhou));
				Message message=new Message();
				message.what=UPDATE6;
				handler.sendMessage(message);
				preferences=getSharedPreferences(filename(), MODE_PRIVATE);
				preferences.edit().putBoolean("isSave", true).commit();
				preferences.edit().putString("yyValue", "66").commit();
			}
			return true;
		}
	};
	/**
	 * Same pattern as Chinese, with UPDATE7 and code 49.
	 */
	private OnTouchListener Deutsch=new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				deutsch.setTextColor(getResources().getColor(R.color.shuruhou));
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				deutsch.setTextColor(getResources().getColor(R.color.shuruhou));
				Message message=new Message();
				message.what=UPDATE7;
				handler.sendMessage(message);
				preferences=getSharedPreferences(filename(), MODE_PRIVATE);
				preferences.edit().putBoolean("isSave", true).commit();
				preferences.edit().putString("yyValue", "49").commit();
			}
			return true;
		}
	};
	 /**
	  * Each of UPDATE1 to UPDATE7 leaves exactly one of the seven check images visible and hides
	  * the rest, so only the last pick is marked. Message 10 opens the reply dialog, and other
	  * values are ignored.
	  */
	 class MessageHandler extends Handler{
		public MessageHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
		case UPDATE1:
             chiView.setVisibility(View.VISIBLE);
             engView.setVisibility(View.INVISIBLE);
             rusView.setVisibility(View.INVISIBLE);
             freView.setVisibility(View.INVISIBLE);
             espView.setVisibility(View.INVISIBLE);
             taiView.setVisibility(View.INVISIBLE);
             deuView.setVisibility(View.INVISIBLE);
			break;
    case UPDATE2:
    	 engView.setVisibility(View.VISIBLE);
         chiView.setVisibility(View.INVISIBLE);
         rusView.setVisibility(View.INVISIBLE);
         freView.setVisibility(View.INVISIBLE);
         espView.setVisibility(View.INVISIBLE);
         taiView.setVisibility(View.INVISIBLE);
         deuView.setVisibility(View.INVISIBLE);
 		break;
    case UPDATE3:
    	 engView.setVisibility(View.INVISIBLE);
         chiView.setVisibility(View.INVISIBLE);
         rusView.setVisibility(View.VISIBLE);
         freView.setVisibility(View.INVISIBLE);
         espView.setVisibility(View.INVISIBLE);
         taiView.setVisibility(View.INVISIBLE);
         deuView.setVisibility(View.INVISIBLE);
 		break;
    case UPDATE4:
    	 engView.setVisibility(View.INVISIBLE);
         chiView.setVisibility(View.INVISIBLE);
         rusView.setVisibility(View.INVISIBLE);
         freView.setVisibility(View.VISIBLE);
         espView.setVisibility(View.INVISIBLE);
         taiView.setVisibility(View.INVISIBLE);
         deuView.setVisibility(View.INVISIBLE);
 		break;
    case UPDATE5:
    	 engView.setVisibility(View.INVISIBLE);
         chiView.setVisibility(View.INVISIBLE);
         rusView.setVisibility(View.INVISIBLE);
         freView.setVisibility(View.INVISIBLE);
         espView.setVisibility(View.VISIBLE);
         taiView.setVisibility(View.INVISIBLE);
         deuView.setVisibility(View.INVISIBLE);
 		break;
    case UPDATE6:
    	 engView.setVisibility(View.INVISIBLE);
         chiView.setVisibility(View.INVISIBLE);
         rusView.setVisibility(View.INVISIBLE);
         freView.setVisibility(View.INVISIBLE);
         espView.setVisibility(View.INVISIBLE);
         taiView.setVisibility(View.VISIBLE);
         deuView.setVisibility(View.INVISIBLE);
 		break;
    case UPDATE7:
    	 engView.setVisibility(View.INVISIBLE);
         chiView.setVisibility(View.INVISIBLE);
         rusView.setVisibility(View.INVISIBLE);
         freView.setVisibility(View.INVISIBLE);
         espView.setVisibility(View.INVISIBLE);
         taiView.setVisibility(View.INVISIBLE);
         deuView.setVisibility(View.VISIBLE);
 		break;
 	case 10:
 		Dialog();
 		break;
		}
		}
	 }
	 MessageHandler handler;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent=new Intent(Lauguage.this,SheZhi.class);
			intent.putExtra("account", filename());
			startActivity(intent);
			finish();
			break;
		}
		return false;
	}
	/**
	 * Inflates dialog_1, shows it, and only then puts ReciverMessage into its diaview text. OK
	 * starts a thread that waits one second before opening SheZhi for the account. Unlike the
	 * other exits, this path does not finish this screen.
	 */
	public void Dialog(){
		LayoutInflater inflater=getLayoutInflater();
		View layout=inflater.inflate(R.layout.dialog_1,(ViewGroup)findViewById(R.id.dialog_1));
		new AlertDialog.Builder(this).setView(layout)
		.setPositiveButton(resources.getString(R.string.ok),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	new Thread(){
        			public void run() {
        				try {
        					sleep(1000);
        				} catch (InterruptedException e) {
        					e.printStackTrace();
        				}
					    Intent intent=new Intent(Lauguage.this,SheZhi.class);
						intent.putExtra("account", filename());
						startActivity(intent);
        			};
        		}.start();
            }
        }).show();
		TextView view=(TextView)layout.findViewById(R.id.diaview);
		view.setText(ReciverMessage);
	}
	
	@Override
	protected void onStart() {
		// A new receiver is created and registered on each onStart and unregistered in the
		// matching onStop, so replies are caught only while the screen is visible. The pairing
		// must hold, since unregisterReceiver throws for a receiver that is not registered.
		Lauguage.this.myreciver=new Myreciver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		Lauguage.this.registerReceiver(myreciver, filter);
		super.onStart();
	}
	@Override
	protected void onStop() {
		Lauguage.this.unregisterReceiver(myreciver);
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// The wait dialog closes with the screen, so a waiting thread that wakes later neither
		// dismisses a dialog whose window is gone nor opens SheZhi.
		if(myprogress!=null){
			myprogress.dismiss();
		}
		super.onDestroy();
	}
	class Myreciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			    // A long SMS arrives as several PDUs. The bodies are joined in order, and sender
			    // keeps the sender address of the last part.
			    Object[] pdus=(Object[])intent.getExtras().get("pdus");
			    SmsMessage[] message = new SmsMessage[pdus.length];
			    StringBuilder sb = new StringBuilder();
			     
			    String sender=null;
			    for (int i = 0; i < pdus.length; i++) {
			        message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);              
			        sb.append(message[i].getDisplayMessageBody());         
			        sender = message[i].getDisplayOriginatingAddress();
			    }
			    ReciverMessage=sb.toString();
			    // The reply counts when the stored number occurs anywhere in the sender address,
			    // e.g. a sender of +44123456 matches a stored 123456.
			    if(sender.indexOf(dBhelp.Number(escapeQuotes(filename())),0)>=0){
			    	// Closing the spinner first keeps the 30-second thread from also opening
			    	// SheZhi.
			    	if(myprogress!=null&&myprogress.isShowing()){
					   myprogress.dismiss();
			    	}
			   Message mess=new Message();
			   mess.what=10;
			   handler.sendMessage(mess);
			  }
			}
		}	
	}
	/**
	 * Doubles each single quote, e.g. a'b becomes a''b, the form a quote takes inside an SQL
	 * string literal.
	 */
	public String escapeQuotes(String string) {
		return string.replace("'","''");
	}	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// On return from the background, if UnitSuo.isJizhumima reports true for this context,
		// UnitSuo.shuru is set and Pass1Activity opens with choose=Lauguage. This screen then
		// finishes.
		if(UnitSuo.isJizhumima(this)){
			UnitSuo.shuru=true;
			Intent intent=new Intent(Lauguage.this,Pass1Activity.class);
			intent.putExtra("choose", "Lauguage");
			startActivity(intent);
			finish();
		}
	}
}
