/*
 * Lets the user pick one of two lock options on a screen whose bar, cancel button, done label,
 * title and two option rows are sized in proportion to the display. onCreate reads the screen size
 * before findViews, so loadLayout can scale the views; listener then wires the clicks. The choice
 * lives in tag: onResume seeds it from the saved "PassONOFF" value, the two rows set it to 1 or 0,
 * and done reads it. Cancel and Back both return to ShowEdit with "dailog" set to "0".
 */
package com.demo.ChuangGo;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chuango.ip116.BaseActivity;
import com.chuango.ip116.preference.GlobalPrefs;
import com.chuango.ip116.screenLock.CGF;
import com.demo.ChuangGo.unit.UnitSuo;

/**
 * Offers two choices for the app lock and passes the chosen one to PassActivity under the "choose"
 * extra.
 */
public class PassChooseActivity extends BaseActivity {

	private LinearLayout chooseLinear;
	private ImageButton chooseCancel;
	private TextView done,chooseText,chooseText1,chooseText2;
	private FrameLayout chooseFrame1,chooseFrame2;
	private ImageView chooseImage1,chooseImage2;
	/**
	 * tag holds the current choice: 1 for the first row and 0 for the second, or whatever number
	 * the saved value holds until a row is clicked.
	 */
	private int displayHeight,displayWidth,tag=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_passchoose);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		findViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// An empty saved value counts as "0", while a stored value that is not an integer makes
		// parseInt throw NumberFormatException. Because this runs in onResume, the checkmarks are
		// reset from storage each time the screen comes back, which drops a row click that was
		// never confirmed.
		tag=Integer.parseInt(CGF.getSaveData("PassONOFF").length()>0?CGF.getSaveData("PassONOFF"):"0");
		// Any positive value marks the first row, not only 1; zero or a negative value marks the
		// second.
		if(tag>0){
			chooseImage1.setVisibility(View.VISIBLE);
			chooseImage2.setVisibility(View.GONE);
		}else{
			chooseImage1.setVisibility(View.GONE);
			chooseImage2.setVisibility(View.VISIBLE);
		}
	}
	private void findViews() {
		chooseLinear=(LinearLayout)findViewById(R.id.chooseLinear);
		chooseCancel=(ImageButton)findViewById(R.id.cancel);
		done = (TextView)findViewById(R.id.done);
		chooseText=(TextView)findViewById(R.id.chooseText);
		chooseFrame1=(FrameLayout) findViewById(R.id.chooseFrame1);
		chooseFrame2=(FrameLayout) findViewById(R.id.chooseFrame2);
		chooseText1=(TextView)findViewById(R.id.chooseText1);
		chooseText2=(TextView)findViewById(R.id.chooseText2);
		chooseImage1=(ImageView)findViewById(R.id.chooseImage1);
		chooseImage2=(ImageView)findViewById(R.id.chooseImage2);
		
		loadLayout();
		listener();
	}
	private void loadLayout() {
		// Sizes scale from a 720x1280 reference. On a 1080x1920 display the bar is 88*1920/1280 =
		// 132 px tall and the cancel button is 140*1080/720 = 210 px wide. Multiplying before
		// dividing keeps integer precision.
		LinearLayout.LayoutParams paramsLinear=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,88*displayHeight/1280);
		chooseLinear.setLayoutParams(paramsLinear);
		LinearLayout.LayoutParams paramsCancel=new LinearLayout.LayoutParams((int) (140*displayWidth/720f),88*displayHeight/1280);
		chooseCancel.setLayoutParams(paramsCancel);
		LinearLayout.LayoutParams paramsDone=new LinearLayout.LayoutParams(140*displayWidth/720,LinearLayout.LayoutParams.FILL_PARENT);
		done.setLayoutParams(paramsDone);
		
		LinearLayout.LayoutParams  params1= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (383 * displayHeight / 1280f));
		chooseText.setLayoutParams(params1);
		
		// Both option rows share one params object, so each is the full display width and 120/1280
		// of its height.
		LinearLayout.LayoutParams  paramsFrame= new LinearLayout.LayoutParams(displayWidth, 120 * displayHeight / 1280);
		chooseFrame1.setLayoutParams(paramsFrame);
		chooseFrame2.setLayoutParams(paramsFrame);
	}
	private void listener() {
		chooseCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel leaves without touching the lock setting and calls finish, so this screen
				// does not stay on the back stack.
				Intent intent = new Intent(PassChooseActivity.this,ShowEdit.class);
				intent.putExtra("dailog", "0");
				startActivity(intent);
				finish();
			}
		});
		done.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both branches turn the app lock on. Only tag == 1 sends "ON"; any other value
				// sends "OFF".
				if(tag==1){
					GlobalPrefs.getPreferences(PassChooseActivity.this).putAppLock(true);
					Intent intent=new Intent(PassChooseActivity.this,PassActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("choose", "ON");
					intent.putExtras(bundle);
					// done does not call finish, so this screen stays beneath PassActivity and can
					// be returned to.
					startActivity(intent);
				}else{
					GlobalPrefs.getPreferences(PassChooseActivity.this).putAppLock(true);
					Intent intent=new Intent(PassChooseActivity.this,PassActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("choose", "OFF");
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});
		chooseFrame1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The two rows act as a radio pair: each shows its own checkmark, hides the other
				// and sets tag.
				chooseImage1.setVisibility(View.VISIBLE);
				chooseImage2.setVisibility(View.GONE);
				tag=1;
			}
		});
		chooseFrame2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseImage1.setVisibility(View.GONE);
				chooseImage2.setVisibility(View.VISIBLE);
				tag=0;
			}
		});
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// When the screen comes back from the background and UnitSuo.isJizhumima returns true, it
		// is replaced by Pass1Activity, with "choose" naming this activity as the caller.
		if(UnitSuo.isJizhumima(this)){
			UnitSuo.shuru=true;
			Intent intent = new Intent(PassChooseActivity.this,Pass1Activity.class);
			intent.putExtra("choose", "PassChooseActivity");
			startActivity(intent);
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(PassChooseActivity.this,ShowEdit.class);
			intent.putExtra("dailog", "0");
			startActivity(intent);
			finish();
			break;
		default:

			break;

		}
		// Returning true for every key code consumes every key press on this screen, not only
		// Back.
		return true;
	}
}
