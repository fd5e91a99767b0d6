/*
 * Static logging facade for the SDK: d and i write to Android's Log only while DEBUG is true, w
 * and e always write there, and i, w and e also pass the message to the ILogAdapter installed by
 * setLogger. Overloads without a tag use the fixed tag "CNLoginSDK".
 */
package com.milavan.login.support;

import android.util.Log;

/**
 * Description:	日志類
 */

public class CNLog {
	
	public static boolean DEBUG = false;
	
	/**
	 * Stays null until setLogger is called, and passing null turns forwarding off again; d never
	 * forwards to the adapter.
	 */
	private static ILogAdapter logAdapterImpl = null;
	
	public static void setLogger(final ILogAdapter logAdapter) {
		CNLog.logAdapterImpl = logAdapter;
	}
	
	public static void d(String msg) {
		if (DEBUG) {
			Log.d("CNLoginSDK", msg + " ");
		}
	}
	
	public static void d(String tag, String msg) {
		if (DEBUG) {			
			Log.d(tag, msg + " ");
		}
	}
	
	public static void i(String msg) {
		if (DEBUG) {
			Log.i("CNLoginSDK", msg + " ");
		}
		if (logAdapterImpl != null) {
			// The adapter gets the message without the trailing space that is added for Android's
			// Log.
			logAdapterImpl.i("CNLoginSDK", msg);
		}
	}
	
	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg + " ");
		}
		if (logAdapterImpl != null) {
			logAdapterImpl.i(tag, msg);
		}
	}
	
	public static void w(String msg) {
		Log.w("CNLoginSDK", msg + " ");
		if (logAdapterImpl != null) {
			logAdapterImpl.w("CNLoginSDK", msg);
		}
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg + " ");
		if (logAdapterImpl != null) {
			logAdapterImpl.w(tag, msg);
		}
	}
	
	public static void e(String msg) {
		Log.e("CNLoginSDK", msg + " ");
		if (logAdapterImpl != null) {
			logAdapterImpl.e("CNLoginSDK", msg);
		}
	}
	
	public static void e(String tag, String msg) {
		Log.e(tag, msg + " ");
		if (logAdapterImpl != null) {
			logAdapterImpl.e(tag, msg);
		}
	}
}
