/*
 * Static string store over the default shared preferences, reached through the Chuango singleton
 * instead of a passed Context, so it works only after the application's onCreate has run.
 */
package com.chuango.ip116.screenLock;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.chuango.ip116.Chuango;

/**
 * Texts kept in the app's preferences, read without a Context.
 */
public class CGF {
	private static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(Chuango.getInstance());
	}

	/** The stored text for key, or "" when none is stored. */
	public static String getSaveData(String key) {
		return preferences().getString(key, "");
	}

	public static void setSaveData(String key, String value) {
		// commit writes synchronously, so a following getSaveData already sees the value.
		preferences().edit().putString(key, value).commit();
	}
}
