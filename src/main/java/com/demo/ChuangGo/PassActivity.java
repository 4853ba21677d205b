/*
 * Uses the same four-digit keypad but writes the lock setting instead of opening a target. Digits
 * accumulate in str. On the fourth digit, choose "OFF" checks the entry against
 * UnitSuo.getJizhumima. Any other value runs a two-entry capture, keeping its step in the static
 * UnitSuo.cishu and the first entry in str1. Success updates UnitSuo and the CGF "PassONOFF" flag.
 * A miss shows a hint, and a worker thread clears the stars through the UI-thread handler after
 * 500 ms. Back and the cancel button go to PassChooseActivity. On restart, when
 * UnitSuo.isJizhumima is true, Pass1Activity runs first.
 */
package com.demo.ChuangGo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chuango.ip116.screenLock.CGF;
import com.demo.ChuangGo.unit.UnitSuo;

/**
 * 带键盘的密码界面有两个功能：
 * choose为"ON"时设置密码（需要输入两次且一致），
 * choose为"OFF"时验证密码后取消密码，
 * 完成后都回到PassChooseActivity。
 */
public class PassActivity extends Activity {

	private LinearLayout passNum,passLinearTitle;
	private LinearLayout passLinear1,passLinear2,passLinear3,passLinear4;
	private TextView passNum1,passNum2,passNum3,passNum4,passNum5,passNum6,passNum7,passNum8,passNum9,passNum10,passNum0,passdelete;
	private TextView passText1,passText2,passText3,passText4,passTishi,passTupian;
	private ImageButton passCancel;


	private int displayWidth,displayHeight;
	int num=0;
	/**
	 * Current entry, zero to four digits; both enter methods reset it to "" once it reaches four.
	 */
	String str="";
	/**
	 * First entry of the two-step capture; it is set only while empty, so it keeps that first
	 * value for the life of this activity.
	 */
	String str1="";
	String choose="ON";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pass_g3);
		//获取屏幕的宽度与高度
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		displayWidth=dm.widthPixels; 
		displayHeight=dm.heightPixels; 

		//获取操作类型
		choose=getIntent().getStringExtra("choose");
		// A missing extra falls back to "ON"; jianPan treats every value other than exactly "OFF"
		// as the set-password path.
		if(choose==null){
			choose="ON";
		}

		findViews();
		
		// UnitSuo.cishu is static and outlives earlier instances, so it is reset here to make the
		// next four digits count as the first entry.
		UnitSuo.cishu=1;
		
		//收到消息后清空密码显示
		handler=new Handler(){
			// Created on the UI thread in onCreate, so the worker threads' what==1 messages update
			// the star TextViews on that thread.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A digit typed since the miss keeps its star.
				if(msg.what==1&&str.length()==0){
					passText1.setText("");
					passText2.setText("");
					passText3.setText("");
					passText4.setText("");
				}
			}
		};


	}


	private Handler handler;
	private void findViews(){
		
		passNum=(LinearLayout)findViewById(R.id.passNum);

		passLinear1=(LinearLayout)findViewById(R.id.passLinear1);
		passLinear2=(LinearLayout)findViewById(R.id.passLinear2);
		passLinear3=(LinearLayout)findViewById(R.id.passLinear3);
		passLinear4=(LinearLayout)findViewById(R.id.passLinear4);
		
		passNum1=(TextView)findViewById(R.id.passNum1);
		passNum2=(TextView)findViewById(R.id.passNum2);
		passNum3=(TextView)findViewById(R.id.passNum3);
		passNum4=(TextView)findViewById(R.id.passNum4);
		passNum5=(TextView)findViewById(R.id.passNum5);
		passNum6=(TextView)findViewById(R.id.passNum6);
		passNum7=(TextView)findViewById(R.id.passNum7);
		passNum8=(TextView)findViewById(R.id.passNum8);
		passNum9=(TextView)findViewById(R.id.passNum9);
		
		passNum10=(TextView)findViewById(R.id.passNum10);
		
		passNum0=(TextView)findViewById(R.id.passNum0);
		
		passdelete=(TextView)findViewById(R.id.passdelete);
		
		passCancel=(ImageButton)findViewById(R.id.passCancel);
		
		passLinearTitle=(LinearLayout)findViewById(R.id.passLinearTitle);
		
		passText1=(TextView)findViewById(R.id.passText1);
		passText2=(TextView)findViewById(R.id.passText2);
		passText3=(TextView)findViewById(R.id.passText3);
		passText4=(TextView)findViewById(R.id.passText4);
		
		passTishi=(TextView)findViewById(R.id.passTishi);
		
		passTupian=(TextView)findViewById(R.id.passTupian);

		loadLayout();

		listener();


	}
	/**
	 * Same 720x1280-based scaling as the unlock screen; for example, on a 1080x1920 display each
	 * key is 1080*218/720 = 327 by 1920*108/1280 = 162 px.
	 */
	private void loadLayout(){
		
		//--------------------上部-----------------------
		LinearLayout.LayoutParams paramsImage= new LinearLayout.LayoutParams(displayWidth, (displayHeight*88)/1280);
		passLinearTitle.setLayoutParams(paramsImage);
		
		//设置关闭按钮的宽度与高度
		LinearLayout.LayoutParams paramsCancel= new LinearLayout.LayoutParams((displayWidth*140)/720,(displayHeight*88)/1280);
		passCancel.setLayoutParams(paramsCancel);
		
		//------------------------图片---------------------------
		LinearLayout.LayoutParams params1= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(((displayHeight*383)/1280.0f)) );
		passTupian.setLayoutParams(params1);
		
		//--------------------数字键盘-----------------------
		LinearLayout.LayoutParams paramsLinear= new LinearLayout.LayoutParams((displayWidth*137)/720, (displayHeight*117)/1280);
		
		passLinear1.setLayoutParams(paramsLinear);
		passLinear2.setLayoutParams(paramsLinear);
		passLinear3.setLayoutParams(paramsLinear);
		passLinear4.setLayoutParams(paramsLinear);
		
		LinearLayout.LayoutParams paramsText= new LinearLayout.LayoutParams((displayWidth*218)/720, (displayHeight*108)/1280);
		paramsText.weight=1.0f;
		
		passNum1.setLayoutParams(paramsText);
		passNum2.setLayoutParams(paramsText);
		passNum3.setLayoutParams(paramsText);
		
		passNum4.setLayoutParams(paramsText);
		passNum5.setLayoutParams(paramsText);
		passNum6.setLayoutParams(paramsText);
		
		passNum7.setLayoutParams(paramsText);
		passNum8.setLayoutParams(paramsText);
		passNum9.setLayoutParams(paramsText);
		
		passNum10.setLayoutParams(paramsText);
		passNum0.setLayoutParams(paramsText);
		passdelete.setLayoutParams(paramsText);
		
	}

	private void listener() {
		
		// Leaves without saving anything; str1 is discarded with the activity, and cishu is reset
		// by the next onCreate.
		passCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//按下取消按钮之后进入选择对应的密码保护的类，PassChooseActivity
				Intent intent=new Intent(PassActivity.this,PassChooseActivity.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		passNum1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jianPan("1");
				
			}
		});
		passNum2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jianPan("2");
				
			}
		});
		passNum3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jianPan("3");
				
			}
		});
		passNum4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jianPan("4");
				
			}
		});
		passNum5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jianPan("5");
				
			}
		});
		passNum6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jianPan("6");
				
			}
		});
		passNum7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jianPan("7");
				
			}
		});
		passNum8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jianPan("8");
				
			}
		});
		passNum9.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jianPan("9");
				
			}
		});
		passNum0.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jianPan("0");
				
			}
		});
		// Delete drops one digit and redraws; after any four-digit check str is already empty, so
		// it has no effect until a new digit is typed.
		passdelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击了删除
				if(str.length()>0){
					int len=str.length();
					str=str.substring(0, len-1);
					xianshi(str.length());
				}
				
				
			}
		});
		
	}


	/**
	 * 输入一位数字，输满四位后按choose设置或取消密码
	 * @param number
	 */
	private void jianPan(String number){
		// Taps are ignored if str already holds four digits; in practice the enter methods empty
		// it first.
		if(str.length()!=4){
			str=str+number;
			int len=str.length();
			xianshi(len);
			// equals is case-sensitive, so "off" would take the set-password path.
			if(choose.equals("OFF")){
				enterOFF(len);
			}else{
				enterON(len);	
			}
		}

	}
	

	
	/**
	 * 验证密码后取消密码，回到PassChooseActivity中
	 * @param len
	 */
	private void enterOFF(int len){
		// Only a full four-digit entry is checked; shorter entries just show stars.
		if(len==4){
			//进行密码对比
			if(str.equals(UnitSuo.getJizhumima(this))){
				//记录密码为已经不记住
				UnitSuo.setBujizhumima(this);
				// Clears the CGF "PassONOFF" flag, the counterpart of the "1" written by enterON.
				CGF.setSaveData("PassONOFF", "0");
				UnitSuo.shuru=false;
				passTishi.setText("");
				Intent intent=new Intent(this, PassChooseActivity.class);
				startActivity(intent);
				finish();
			}else{
				
				passTishi.setText(R.string.mimabupipei);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						Message msg=new Message();
						msg.what=1;
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.sendMessage(msg);
					}
				}).start();
				
				
			}
			
			// Both outcomes restart the entry, and cishu returns to 1 for the next time this
			// activity is created.
			str="";
			UnitSuo.cishu=1;
		}
		
		
	}
	/**
	 * Worked trace: 1234 makes str1 "1234" and cishu 2. Then 1243 shows the mismatch hint and
	 * leaves cishu at 2. Another 1234 matches str1, saves it and returns to PassChooseActivity.
	 */
	private void enterON(int len){
		if(len==4){
			//第二次输入时与第一次输入的密码对比
			if(UnitSuo.cishu>=2){
				if(str.equals(str1)){
					//密码对比成功！
					UnitSuo.setJizhumima(this, str);
					// Marks the lock as on in CGF storage after UnitSuo has been given the new
					// code.
					CGF.setSaveData("PassONOFF", "1");
					UnitSuo.shuru=false;
					passTishi.setText("");
					Intent intent=new Intent(this, PassChooseActivity.class);
					startActivity(intent);
					finish();
				}else{
					//密码对比失败
					
					passTishi.setText(R.string.mimabupipei);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Message msg=new Message();
							msg.what=1;
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							handler.sendMessage(msg);
						}
					}).start();
					// Held at 2 so the next four digits are compared with the same str1 instead of
					// starting a new first entry.
					UnitSuo.cishu=2;
				}
			}else{
				// str1 is filled only once, so later first-step passes cannot replace it.
				if("".equals(str1)){
					str1=str;
				}
				// Moves the count from 1 to 2, so the next full entry takes the confirmation
				// branch.
				UnitSuo.cishu++;
				passTishi.setText(R.string.qingchongxinshurumima);
				str="";
				
				// Leaves the four stars and the re-enter prompt visible for 500 ms before the
				// handler blanks the stars.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						Message msg=new Message();
						msg.what=1;
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.sendMessage(msg);
					}
				}).start();
				
			}
			
			// Ensures str is empty after every four-digit entry, whichever branch ran.
			str="";
			
		}
		
	}
	
	/**
	 * 按已输入的位数显示星号
	 * @param len
	 */
	private void xianshi(int len){
		// Star count follows len one to one, for example 2 gives "*", "*", "", "". Zero and any
		// out-of-range value blank all four.
		switch(len){
		case 1:{
			passText1.setText("*");
			passText2.setText("");
			passText3.setText("");
			passText4.setText("");
			
		}
		break;
		case 2:{
			passText1.setText("*");
			passText2.setText("*");
			passText3.setText("");
			passText4.setText("");
			
		}
		break;
		case 3:{
			passText1.setText("*");
			passText2.setText("*");
			passText3.setText("*");
			passText4.setText("");
		
		}
		break;
		case 4:{
			passText1.setText("*");
			passText2.setText("*");
			passText3.setText("*");
			passText4.setText("*");
			
		}
		break;
		default:{
			passText1.setText("");
			passText2.setText("");
			passText3.setText("");
			passText4.setText("");
			
			
		}
		break;
		}
	}
	
	//当用户点击back键的时候
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back goes to PassChooseActivity. The method returns true for every key code, so no key
		// reaches the default handling.
		switch (keyCode) {
		  //返回键
		    case KeyEvent.KEYCODE_BACK:
		    	
		//按下返回键之后进入选择对应的密码保护的类，PassChooseActivity
		Intent intent=new Intent(PassActivity.this,PassChooseActivity.class);
		startActivity(intent);
		finish();
		
		        break;
		}
		
		return true;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when this activity comes back from the stopped state. If UnitSuo.isJizhumima is
		// true, the user must pass Pass1Activity, whose "choose" extra makes it open
		// PassChooseActivity after a correct PIN.
		if(UnitSuo.isJizhumima(this)){
			UnitSuo.shuru=true;
			Intent intent=new Intent(this,Pass1Activity.class);
			intent.putExtra("choose", "PassChooseActivity");
			startActivity(intent);
			finish();
		}
	}

}
