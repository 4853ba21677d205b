/*
 * Wraps the default shared preferences of a context; each getPreferences call builds a new
 * wrapper, and putAppLock writes the boolean under "AppLock" with a synchronous commit.
 */
package com.chuango.ip116.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences.
 */
public class GlobalPrefs {
	private final SharedPreferences preferences;

	private GlobalPrefs(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static GlobalPrefs getPreferences(Context context) {
		return new GlobalPrefs(context);
	}

	public void putAppLock(boolean appLock) {
		preferences.edit().putBoolean("AppLock", appLock).commit();
	}
}
