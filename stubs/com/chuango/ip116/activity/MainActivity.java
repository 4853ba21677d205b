/*
 * Stand-in for the IPC (camera) screen of the larger program, which needs a camera device that
 * these machines lack. It only shows what it is; Back returns to the screen that opened it.
 */
package com.chuango.ip116.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("IPC camera screen (stand-in: no camera device here)");
		setContentView(text);
	}
}
