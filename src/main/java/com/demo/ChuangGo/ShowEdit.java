/*
 * Shows the stored account names in a list and routes the user from there to account editing,
 * settings or password screens. onCreate sizes the views from the screen metrics, wires the
 * buttons, loads each row's book_name from dbService into mylist and hands that list to myAdapter.
 * A click counter (editCount) decides what list taps do. When it is odd, a tap opens EditAccount
 * and a long press offers deletion. When it is even, a tap opens SheZhi. When the
 * remember-password setting is on, onRestart sends the user to Pass1Activity, and onCreate does
 * the same if it was launched with the "kai" extra set to "t".
 */
package com.demo.ChuangGo;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.chuango.ip116.BaseActivity;
import com.chuango.ip116.Chuango;
import com.demo.ChuangGo.unit.ScrollviewQiTaoListview;
import com.demo.ChuangGo.unit.UnitSuo;
import com.demo.ChuangGo.view.TestListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowEdit extends BaseActivity {
	
	private static final String TAG = "ShowEdit--------->";
	TestListView listView;
	myAdapter adapter2;
	TextView showedittext,delete;
	Button edit, addaccount;
	/**
	 * One map per account row, holding the name under the key "name". The adapter reads it by
	 * position, so a deletion must remove the same index here as the row the user pressed.
	 */
	ArrayList<HashMap<String, String>> mylist;
	HashMap map = null;
	/** 屏幕的宽 */
	private int displayWidth; 
	/** 屏幕的高*/
	private int displayHeight;
	private DBhelp dbService;
    private LinearLayout linear;
	ImageView imageView1;
	Button hicon,backview,passcode;
	public static int select_item = -1;
	SharedPreferences preferences;
	/**
	 * The parity of this counter is the edit mode. Starting from 0, one click on edit gives 1
	 * (odd, label Done, edit mode), and a second click gives 2 (even, label Edit, normal mode).
	 */
	int editCount = 0;
	String abc;
	Resources resources;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showedit);
		resources = getResources();
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 窗口的宽度
		displayWidth = dm.widthPixels;
		// 窗口高度
		displayHeight = dm.heightPixels;
		
		// findViews calls LoadLayout, which reads displayWidth and displayHeight, so the metrics
		// above must be filled in first.
		findViews();
		Listeners();
		adapter2 = new myAdapter(this);
		dbService = new DBhelp(this);		
		String host = dbService.Hostname();
		// With no host name stored, the edit button is hidden and not clickable, so editCount
		// cannot become odd and neither edit nor delete can be reached.
		if (host==null) {
			edit.setVisibility(View.INVISIBLE);
			edit.setClickable(false);
		}else {
			edit.setVisibility(View.VISIBLE);
			edit.setClickable(true);
		}
		listView.setDivider(null);
		mylist = new ArrayList<HashMap<String, String>>();
		// Each cursor row becomes one list entry, taken from its book_name column. The same
		// dbService is used again later by the delete dialog.
		Cursor cursor = dbService.select();
		while (cursor.moveToNext()) {
			map = new HashMap<String, String>();
			String nameString = cursor.getString(cursor.getColumnIndex("book_name"));
			map.put("name", nameString);
			mylist.add(map);
		}
		cursor.close();
		dbService.close();
		listView.setAdapter(adapter2);
		// This runs after the adapter is set, and again when a row is deleted.
		ScrollviewQiTaoListview.setListViewHeightBasedOnChildren(listView);
		  //点击及长按listview项时的监听。
		ListView();
        //得到账号之前的跳转过来的数据
        String kai = getIntent().getStringExtra("kai");
        // kai is null when the extra is absent, so the null check must come before equals.
        if (kai !=null && kai.equals("t")) {//判断值是否为空/
        	if (UnitSuo.isJizhumima(this)) {//判断是否开启了记住密码，如果打开了则跳记住密码界面输密码/
        		 UnitSuo.shuru = true;
				Intent it = new Intent(ShowEdit.this,Pass1Activity.class);
				it.putExtra("choose", "ShowEdit");
				startActivity(it);
				// Finishing here keeps this list from being left under the password screen.
				this.finish();
			}
		}
        
	}

	public void findViews() {
		listView = (TestListView) findViewById(R.id.menuselect);
		showedittext = (TextView) findViewById(R.id.showedittext);
		showedittext.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		edit = (Button) findViewById(R.id.edit);
		addaccount = (Button) findViewById(R.id.addhost);
	    linear = (LinearLayout) findViewById(R.id.linear);
		passcode = (Button) findViewById(R.id.passcode);
		LoadLayout();
	}

	/**
	 * Every size is scaled from a 720x1280 reference layout. For example, on a 1080x1920 screen
	 * the header is 1920*88/1280 = 132 px tall and the edit button is 1080*212/720 = 318 px wide.
	 */
	public void LoadLayout(){
		// 根据分辨率设置布局
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				displayHeight * 88 / 1280);
		linear.setLayoutParams(params);
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				(int) (displayWidth * 212 / 720.0F),
				displayHeight * 88 / 1280);
		edit.setLayoutParams(params2);
		
		LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
				(int) (displayWidth * 140 / 720.0F),
				displayHeight * 88 / 1280);
		passcode.setLayoutParams(params11);
		
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
			   LayoutParams.FILL_PARENT,(int) (displayHeight * 383 / 1280.0F));
		params3.addRule(RelativeLayout.BELOW, R.id.linear);
		showedittext.setLayoutParams(params3);
		showedittext.setBackgroundResource(R.drawable.bg_account);
		
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(displayWidth * 587 / 720,
				(int) (displayHeight * 140 / 1280.0F));
		addaccount.setLayoutParams(params5);
	}

	/**
	 * Both listeners read editCount when the event happens, not when they are registered, so
	 * toggling edit changes their behaviour at once.
	 */
	public void ListView(){
		//点击及长按listview项时的监听。
		listView.setOnItemLongClickListener(new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView parent, View view,
					final int position, long id)
			{
				// The view and the position are final so the dialog's callback can still use them
				// after this method returns.
				final TextView nameView = (TextView) view.findViewById(R.id.menuselecter);
				// A long press does nothing outside edit mode. Returning true consumes the press
				// in both modes, so no click is fired after it.
				if (editCount%2==1) {
					AlertDialog.Builder builder = new Builder(ShowEdit.this);
					builder.setTitle(resources.getString(R.string.dialognotice));
					builder.setMessage(resources.getString(R.string.dialogaccount));
					builder.setPositiveButton(resources.getString(R.string.ok),
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// The account is deleted by the name shown in the row, then
									// the same index is removed from mylist. After that the
									// adapter is refreshed and the list height is recomputed for
									// one row fewer.
									dbService.delete(nameView.getText().toString());
									mylist.remove(position);
									adapter2.notifyDataSetChanged();
									ScrollviewQiTaoListview.setListViewHeightBasedOnChildren(listView);
								    dialog.dismiss();
					                String host = dbService.Hostname();
					                // Once no host name remains, the edit button is hidden again,
					                // as onCreate does when it starts with none.
					                if (host==null) {
										edit.setVisibility(View.INVISIBLE);
									}
								}
							});
					builder.setNegativeButton(resources.getString(R.string.Cancel),
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
								}
							});

					builder.create().show();
				}
				return true;
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				TextView nameView = (TextView) view.findViewById(R.id.menuselecter);
				// In edit mode a tap opens EditAccount for that name, and otherwise it opens
				// SheZhi. Both branches store the name in UnitSuo.account as well as in the
				// intent, and then finish this screen.
				if (editCount%2==1) {
					Intent intent = new Intent(ShowEdit.this,EditAccount.class);
					intent.putExtra("account", nameView.getText().toString());
					UnitSuo.account = nameView.getText().toString();
					startActivity(intent);
					ShowEdit.this.finish();
				}
				else {
					Intent intent = new Intent(ShowEdit.this,SheZhi.class);
					intent.putExtra("account", nameView.getText().toString());
				    UnitSuo.account = nameView.getText().toString();
					startActivity(intent);
					ShowEdit.this.finish();
				}
			}
		});
	}
	public void Listeners() {
		passcode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowEdit.this,PassChooseActivity.class);
				startActivity(intent);
				ShowEdit.this.finish();
			}
		});
		edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click flips edit mode by changing the counter's parity, and the label shows
				// the action that ends the current mode.
				editCount++;
				if(editCount%2==1){
					edit.setText(resources.getString(R.string.Done));			
				}else {
					edit.setText(resources.getString(R.string.Edit));
				}
			}
		});
	
		addaccount.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike a row tap, this intent carries no "account" extra, so EditAccount is
				// opened without an existing name.
				Intent intent = new Intent(ShowEdit.this,EditAccount.class);
				edit.setText(resources.getString(R.string.Edit));
				// The label and counter go back to normal mode before this screen finishes.
				editCount =0;
				startActivity(intent);
				ShowEdit.this.finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Because super.onKeyDown is never called, the back key does not close the screen. It only
		// shows the exit dialog.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Dialog();
			break;
		}
		return false;
	}

	public void Dialog() {
		AlertDialog.Builder builder = new Builder(this);
		builder.setTitle(resources.getString(R.string.dialognotice));
		builder.setMessage(resources.getString(R.string.dialogmessage));
		builder.setPositiveButton(resources.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 点击确定后退出程序
						Chuango.getInstance().finishActivity();
					}
				});

		builder.setNegativeButton(resources.getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.create().show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// This is the same remember-password redirect as in onCreate, but it does not depend on
		// the "kai" extra and runs whenever the activity comes back from being stopped.
		if (UnitSuo.isJizhumima(this)) {//判断是否开启了记住密码，如果打开了则跳记住密码界面输密码/
       		 UnitSuo.shuru = true;
			Intent intent = new Intent(ShowEdit.this,Pass1Activity.class);
			intent.putExtra("choose", "ShowEdit");
			startActivity(intent);
			this.finish();
		}
	}

	class viewhodler {
		TextView data;
		ImageView imageView;
	}

	/** 自定义 List数据适配器 */
	class myAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context context;

		public myAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			return mylist.size();
		}

		@Override
		public Object getItem(int position) {
			// This returns the position itself, not the row's map. Row data is read from mylist
			// directly in getView.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The layout is inflated and its row height set only when there is no recycled view.
			// The text is set on every call, because a recycled row still shows its previous name.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list, null);
				//id 为R.id.linearList的LinearLayout
				LinearLayout linearList = (LinearLayout) convertView.findViewById(R.id.linearList);
				//id 为R.id.img1的ImageView
				ImageView img1 = (ImageView) convertView.findViewById(R.id.img1);
				//id 为R.id.img2的ImageView
				ImageView img2 = (ImageView) convertView.findViewById(R.id.img2);
				//按屏幕高度设置LinearLayout的高度
				LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						(int) (displayHeight * 120 / 1280.0F));
				linearList.setLayoutParams(paramsLinear);
			} 
			TextView tv1 = (TextView) convertView.findViewById(R.id.menuselecter);
			tv1.setText(mylist.get(position).get("name").toString());
			tv1.setTextColor(getResources().getColor(R.color.shuruhou));
			return convertView;
		}
	}
}
