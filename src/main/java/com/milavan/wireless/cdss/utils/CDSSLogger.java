package com.milavan.wireless.cdss.utils;

import android.util.Log;

import com.milavan.wireless.cdss.CDSSContext;

/**
 * CDSS 日志：消息中的 {} 依次替换为参数。设置了 sLogAdapter 时交给它输出，否则输出到 Logcat；
 * 异常同时交给 CDSSContext.sExceptionReporter
 */
public class CDSSLogger {

    private static final String PREFIX = "CDSS_";

    public static LogAdapter sLogAdapter;

    public static void i(String tag, String msg, Object... args) {
        String text = format(msg, args);
        if (sLogAdapter != null) {
            sLogAdapter.i(PREFIX + tag, text);
        } else if (CDSSContext.sIsDebugMode) {
            Log.i(PREFIX + tag, text);
        }
    }

    public static void w(String tag, String msg, Object... args) {
        String text = format(msg, args);
        if (sLogAdapter != null) {
            sLogAdapter.w(PREFIX + tag, text);
        } else {
            Log.w(PREFIX + tag, text);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sLogAdapter != null) {
            sLogAdapter.e(PREFIX + tag, msg, t);
        } else {
            Log.e(PREFIX + tag, msg, t);
        }
        if (t != null && CDSSContext.sExceptionReporter != null) {
            CDSSContext.sExceptionReporter.reportException(tag, t);
        }
    }

    public static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) {
            return msg;
        }
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int argIndex = 0;
        int index;
        while (argIndex < args.length && (index = msg.indexOf("{}", start)) >= 0) {
            sb.append(msg, start, index).append(args[argIndex++]);
            start = index + 2;
        }
        sb.append(msg.substring(start));
        return sb.toString();
    }
}
