// Stand-in for the Weex SDK's logger: writes to Android's log.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {

    private static final String TAG = "weex";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String prefix, Throwable e) {
        Log.e(TAG, prefix, e);
    }
}
