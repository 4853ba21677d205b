/*
 * A form for adding or editing an account's host name and number. With an "account" extra it works
 * in edit mode, filling both fields from the database. Without one it works in add mode. On done,
 * both fields are required. If an ID is found for the launching account, that record is updated;
 * otherwise the new name and number are checked against existing ones and inserted. Every exit
 * returns to ShowEdit with "dailog" set to "0".
 */
package com.demo.ChuangGo;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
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

public class EditAccount extends BaseActivity {
	EditText hostname, hostnumber;
	private ImageButton cancel;
	private TextView done;
	ImageView imageView, imageView1;
	TextView texthost, texthostno;
	String stringname, stringnumber, username;
	private DBhelp mBooksdb;
	private int displayWidth;
	private int displayHeight;
	private LinearLayout zengjiatitle;
	private LinearLayout editaccount;
	private LinearLayout editaccount_linear1;
	private TextView editaccountText;
	Resources resources;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editaccount);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		// findViews calls LoadLayout, which needs displayWidth and displayHeight, so both are set
		// before it. resources is assigned afterwards because only the click handlers read it.
		findViews();
		Listener();
		resources = getResources();
		mBooksdb = new DBhelp(this);
		Intent intent = getIntent();
		// A null account selects add mode below and also controls the ID lookup in the done
		// handler.
		username = intent.getStringExtra("account");
		hostname.setText(username);
		if (username != null) {
			hostnumber.setText(mBooksdb.Number(escapeQuotes(username)));
			editaccountText
					.setText(getResources().getString(R.string.EditAccount));
		} else {
			// username is null here, so it is passed without escaping, because escapeQuotes would
			// throw on null.
			hostnumber.setText(mBooksdb.Number(username));
			editaccountText
					.setText(getResources().getString(R.string.AddAccount));
		}
	}

	public void findViews() {
		zengjiatitle = (LinearLayout) findViewById(R.id.zengjiatitle);
		imageView = (ImageView) this.findViewById(R.id.view);
		cancel = (ImageButton) this.findViewById(R.id.cancel);
		done = (TextView) this.findViewById(R.id.done);
		hostname = (EditText) this.findViewById(R.id.enterhost1);
		hostnumber = (EditText) this.findViewById(R.id.enterhostno);
		texthost = (TextView) this.findViewById(R.id.texthost);
		texthostno = (TextView) this.findViewById(R.id.texthostno);
		editaccount = (LinearLayout) this.findViewById(R.id.editaccount1);
		editaccount_linear1 = (LinearLayout) this
				.findViewById(R.id.editaccount_linear1);
		editaccountText = (TextView) findViewById(R.id.editaccountText);
		LoadLayout();
	}

	public void LoadLayout() {
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				displayWidth, displayHeight * 88 / 1280);
		zengjiatitle.setLayoutParams(layout);
		layout = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (displayHeight * 383
						/ 1280.0F));
		layout.addRule(RelativeLayout.BELOW, R.id.zengjiatitle);
		editaccount.setLayoutParams(layout);
		LinearLayout.LayoutParams laparams = new LinearLayout.LayoutParams(
				displayWidth * 140 / 720,
				LinearLayout.LayoutParams.MATCH_PARENT);
		done.setLayoutParams(laparams);
		laparams = new LinearLayout.LayoutParams(displayWidth * 140 / 720,
				displayHeight * 88 / 1280);
		cancel.setLayoutParams(laparams);
		laparams = new LinearLayout.LayoutParams(displayWidth * 616 / 720,
				(int) (displayHeight * 102 / 1280.0F));
		hostname.setLayoutParams(laparams);
		hostnumber.setLayoutParams(laparams);
		texthost.setLayoutParams(laparams);
		texthostno.setLayoutParams(laparams);
		layout = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Places the second block so its top overlaps the last row of the editaccount area. On a
		// 1280 px-high screen the margin is 88 + 383 - 102 = 369 px.
		int topMargin = displayHeight * 88 / 1280 + (int) (displayHeight * 383 / 1280.0F)
				- (int) (displayHeight * 102 / 1280.0F);
		layout.topMargin = topMargin;
		editaccount_linear1.setLayoutParams(layout);
	}

	public void Listener() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(EditAccount.this, ShowEdit.class);
				intent.putExtra("dailog", "0");
				startActivity(intent);
				finish();
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = null;
				stringname = hostname.getText().toString();
				stringnumber = hostnumber.getText().toString();
				// These lookups run on the typed text before the empty check. Their results are
				// used only in the insert branch to detect a name or number that already exists.
				String snames = mBooksdb.Hostname(escapeQuotes(stringname));
				String snumber = mBooksdb.Hostnumber(escapeQuotes(stringnumber));

				if ("".equals(stringname) || "".equals(stringnumber)) {
					Toast.makeText(EditAccount.this,
							resources.getString(R.string.message),
							Toast.LENGTH_SHORT).show();
				} else if ("".equals(stringname) == false
						|| "".equals(stringnumber) == false) {
					if (username != null) {
						id = mBooksdb.ID(escapeQuotes(username));
					} else
						id = mBooksdb.ID(username);
					System.out.println("ID========" + id);
					// A non-empty ID means an existing record is being edited, so it is updated in
					// place. Otherwise the entry is treated as new.
					if (id.length() >= 1) {
						mBooksdb.nameandnumber(escapeQuotes(stringname),
								escapeQuotes(stringnumber), id);
						Intent intent = new Intent(EditAccount.this,
								ShowEdit.class);
						intent.putExtra("dailog", "0");
						startActivity(intent);
						finish();
					} else {
						// The name is checked before the number, so at most one warning shows and
						// only the conflicting field is cleared.
						if (hostname.getText().toString().equals(snames)) {
							Toast.makeText(EditAccount.this,
									resources.getString(R.string.hostnameexists),
									Toast.LENGTH_SHORT).show();
							hostname.setText("");
						} else if (hostnumber.getText().toString()
								.equals(snumber)) {
							Toast.makeText(EditAccount.this,
									resources.getString(R.string.hostnoexists),
									Toast.LENGTH_SHORT).show();
							hostnumber.setText("");
						} else {
							// A new record is inserted only when neither the name nor the number
							// matched an existing one.
							mBooksdb.insert(stringname, stringnumber);
							Intent intent = new Intent(EditAccount.this,
									ShowEdit.class);
							intent.putExtra("dailog", "0");
							startActivity(intent);
							finish();
						}
					}
				}
			}
		});
	}

	/**
	 * Back leaves the form unsaved and returns to ShowEdit, just like the cancel button. All keys
	 * return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(EditAccount.this, ShowEdit.class);
			intent.putExtra("dailog", "0");
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Doubles single quotes so text can sit inside SQL string literals; for example, a'b becomes
	 * a''b.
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
		// The Pass1Activity launch passes "EditAccount" as "choose" and finishes this screen, so
		// unsaved input is lost.
		if (UnitSuo.isJizhumima(this)) {
			UnitSuo.shuru = true;
			Intent intent = new Intent(this, Pass1Activity.class);
			intent.putExtra("choose", "EditAccount");
			startActivity(intent);
			this.finish();
		}
	}
}
