package com.prisalin.clddst.basecommon.utils;

import android.util.Log;

import com.prisalin.clddst.basecommon.config.YDPCommonConfig;

/**
 * 日志工具，仅调试模式输出；错误日志始终输出
 */
public class YDPLogUtils {
    private static final String DEFAULT_TAG = "YDP";

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (YDPCommonConfig.isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (YDPCommonConfig.isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (YDPCommonConfig.isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
