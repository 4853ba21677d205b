/*
 * Adds each screen built on this class to the Chuango application's list when it is created and
 * takes it out on destroy, so the list holds only screens still alive.
 */
package com.chuango.ip116;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the screens: registers each open screen with Chuango until it is destroyed.
 */
public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Chuango.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		Chuango.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
