/*
 * Guards the opening of another activity in this package with a four-digit PIN pad. The target is
 * named by the "choose" extra. Each digit tap appends to str and redraws up to four stars. On the
 * fourth digit the entry is compared with UnitSuo.getJizhumima. A match clears UnitSuo.shuru,
 * starts com.demo.ChuangGo plus choose, and finishes this screen. A miss shows a hint, and a
 * worker thread has the UI-thread handler blank the stars 500 ms later. Either way str is reset,
 * so it holds at most four digits.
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

import com.demo.ChuangGo.unit.UnitSuo;

public class Pass1Activity extends Activity {

	private LinearLayout passNum,passLinearTitle;
	private LinearLayout passLinear1,passLinear2,passLinear3,passLinear4;
	private TextView passNum1,passNum2,passNum3,passNum4,passNum5,passNum6,passNum7,passNum8,passNum9,passNum10,passNum0,passdelete;
	private TextView passText1,passText2,passText3,passText4,passTishi,passTupian;
	private ImageButton passCancel;


	/**
	 * Screen size in pixels, read in onCreate before findViews because loadLayout scales every
	 * keypad size from these two values.
	 */
	private int displayWidth,displayHeight;
	int num=0;
	/**
	 * Digits typed so far, zero to four characters; enterOther resets it to "" after every
	 * four-digit check.
	 */
	String str="";
	/**
	 * Simple class name taken from the intent extra and appended to the package name when the PIN
	 * matches.
	 */
	String choose="";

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

		//获取跳转的类名
		choose=getIntent().getStringExtra("choose");

		// Must follow the metrics read above, since findViews calls loadLayout, which divides
		// displayWidth and displayHeight against a 720x1280 base.
		findViews();

		//收到消息后清空密码显示
		handler=new Handler(){
			// Runs on the UI thread that created the handler, so worker threads can ask it to
			// change the star TextViews; what==1 is the only code the shown code sends.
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


	/**
	 * Assigned in onCreate before any click can be dispatched, so the worker threads started from
	 * enterOther always find it set.
	 */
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
		// The close button is hidden on this screen and gets no click listener here, though
		// loadLayout still sizes it.
		passCancel.setVisibility(View.GONE);
		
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
	 * Sizes scale from a 720x1280 reference with integer division; on a 1080x1920 screen the title
	 * bar becomes 1080 by 1920*88/1280 = 132 px and the close button 1080*140/720 = 210 px wide.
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
		// The float divisor keeps the fraction until the cast truncates it: 1920*383/1280.0f =
		// 574.5 becomes 574 px.
		passTupian.setLayoutParams(params1);
		
		//--------------------数字键盘-----------------------
		LinearLayout.LayoutParams paramsLinear= new LinearLayout.LayoutParams((displayWidth*137)/720, (displayHeight*117)/1280);
		
		// One params object is shared by all four rows; on 1080x1920 each row is 1080*137/720 =
		// 205 px (205.5 truncated) by 1920*117/1280 = 175 px.
		passLinear1.setLayoutParams(paramsLinear);
		passLinear2.setLayoutParams(paramsLinear);
		passLinear3.setLayoutParams(paramsLinear);
		passLinear4.setLayoutParams(paramsLinear);
		
		LinearLayout.LayoutParams paramsText= new LinearLayout.LayoutParams((displayWidth*218)/720, (displayHeight*108)/1280);
		// Weight 1 lets the keys in a row split any leftover width equally; the base size on
		// 1080x1920 is 327 by 162 px.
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
		// Each digit key feeds its own character to jianPan; the delete key only edits str.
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
		passdelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击了删除
				if(str.length()>0){
					// Drops the last digit and redraws the stars for the shorter length; with str
					// empty nothing happens, including while stars from a failed attempt are still
					// shown.
					int len=str.length();
					str=str.substring(0, len-1);
					xianshi(str.length());
				}
				
				
			}
		});
		
	}


	/**
	 * 输入一位数字
	 * @param number
	 */
	private void jianPan(String number){
		
		// No length check is needed here because enterOther empties str as soon as it reaches four
		// characters.
		str=str+number;
		
		int len=str.length();
		xianshi(len);
		
		//输满四位后进行密码验证
		enterOther(len);

	}
	

	
	/**
	 * 密码正确时跳转到choose指定的activity中
	 * @param len
	 */
	private void enterOther(int len){
		// Shorter entries only update the stars; the check runs only when exactly four digits are
		// present.
		if(len==4){
			//进行密码对比
			if(str.equals(UnitSuo.getJizhumima(this))){
				
				//密码对比成功！跳转到choose指定的类
				passTishi.setText("");
				UnitSuo.shuru=false;
				Class class1 = null;
				try {
					// The name is resolved at run time; for example choose "PassChooseActivity",
					// as sent by PassActivity.onRestart, gives
					// com.demo.ChuangGo.PassChooseActivity.
					class1 = Class.forName("com.demo.ChuangGo."+choose);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				Intent intent=new Intent(this, class1);
				
				System.out.println("choose--->"+choose);
				startActivity(intent);
				
				// Removes the PIN pad from the back stack so returning from the target does not
				// land on it again.
				finish();
				
			}else{
				//密码对比失败
				
				passTishi.setText(R.string.mimabupipei);
				// The worker sleeps 500 ms and then asks the handler to clear the stars (unless a
				// digit was typed since), so the four stars and the mismatch hint stay visible
				// briefly. The message is still sent if the sleep is interrupted.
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
			
			// Reset for both outcomes, so the next tap starts a fresh four-digit entry.
			str="";
			
		}
		
	}
	
	/**
	 * 按已输入的位数显示星号
	 * @param len
	 */
	private void xianshi(int len){
		// Shows one star per typed digit, so len 3 gives "*", "*", "*", "". Zero and any other
		// value blank all four.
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
	
	
	//当用户调用finish 或者 系统销毁内存的时候会调用
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("---------->");
		
	}
	//按键不做处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returning false without calling super skips the Activity's own key handling, so Back
		// does not close this PIN pad.
		return false;
	}
	
}
