/*
 * Keeps a static reference to the running application and a list of live screens. BaseActivity
 * adds and removes screens, and finishActivity finishes every screen still listed.
 */
package com.chuango.ip116;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's Application: keeps every open screen so that the exit dialog can finish them all.
 */
public class Chuango extends Application {
	/**
	 * Set only in onCreate, so getInstance returns null before the application has been created.
	 */
	private static Chuango instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static Chuango getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 退出程序：关闭所有打开的界面 */
	public void finishActivity() {
		// Iterates over a copy because a finishing screen may call removeActivity from its
		// onDestroy while the loop runs.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}
