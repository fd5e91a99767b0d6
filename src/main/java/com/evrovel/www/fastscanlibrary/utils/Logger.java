package com.evrovel.www.fastscanlibrary.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logger {
    private static final String TAG = "FastScan";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
