package com.yd.logo.lib.util;

import android.util.Log;

/**
 * 日志，open 为 false 时不输出
 */
public class Logger {
    private static final String TAG = "YdLogo";
    public static boolean open = false;

    public static void d(String msg) {
        if (open) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (open) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg, Throwable e) {
        if (open) {
            Log.w(TAG, msg, e);
        }
    }
}
