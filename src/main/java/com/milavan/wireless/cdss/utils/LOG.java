package com.milavan.wireless.cdss.utils;

/**
 * 旧版 CDSS 日志，输出经 CDSSLogger
 */
public class LOG {

    private static final String TAG = "LOG";

    /**
     * 为 true 时输出详细日志
     */
    public static boolean debugMode = false;

    public static void d(String msg) {
        if (debugMode) {
            CDSSLogger.i(TAG, msg);
        }
    }

    public static void i(String msg) {
        CDSSLogger.i(TAG, msg);
    }

    public static void e(String msg) {
        CDSSLogger.e(TAG, msg, null);
    }

    public static void e(String msg, Throwable t) {
        CDSSLogger.e(TAG, msg, t);
    }
}
