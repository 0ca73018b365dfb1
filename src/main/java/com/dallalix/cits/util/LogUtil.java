/*
 * Thin wrappers over android.util.Log that all use the shared tag sLogTag, plus two helpers that
 * show a short or long Toast.
 */
package com.dallalix.cits.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtil {
	/**
	 * Public and mutable, so changing it renames the tag for every later call from any caller.
	 */
	public static String sLogTag = "cits";

	public static void V(String msg) {
		// String.valueOf turns a null message into the text "null" instead of handing null to Log.
		Log.v(sLogTag, String.valueOf(msg));
	}

	public static void V(String msg, Throwable e) {
		Log.v(sLogTag, String.valueOf(msg), e);
	}

	public static void I(String msg) {
		Log.i(sLogTag, String.valueOf(msg));
	}

	public static void E(String msg) {
		Log.e(sLogTag, String.valueOf(msg));
	}

	public static void E(String msg, Throwable e) {
		Log.e(sLogTag, String.valueOf(msg), e);
	}

	/**
	 * Log, log and show all write at debug level.
	 */
	public static void Log(String msg) {
		Log.d(sLogTag, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.d(sLogTag, String.valueOf(msg));
	}

	public static void show(String msg) {
		Log.d(sLogTag, String.valueOf(msg));
	}

	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
