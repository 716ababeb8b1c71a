/*
 * Wraps Android logging: d writes at debug level and important writes at warning level.
 */
package com.obvizo.v2.utils;

import android.util.Log;

public class GBLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void important(String tag, String msg) {
		Log.w(tag, msg);
	}
}
