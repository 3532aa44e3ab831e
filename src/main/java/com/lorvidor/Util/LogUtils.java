package com.lorvidor.Util;

import android.util.Log;

/**
 * Static wrappers of android.util.Log; a null message is logged as "null".
 */
public final class LogUtils {

	public static void logInfo(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void logDebug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
