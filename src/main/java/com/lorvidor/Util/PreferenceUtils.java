package com.lorvidor.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the application's preference file, reachable from any Context (unlike
 * Utils.getSharePreference, which needs an Activity).
 */
public class PreferenceUtils {

	private static final String PREFS_NAME = "mts";

	public static void writeString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
