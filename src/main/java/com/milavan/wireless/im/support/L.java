package com.milavan.wireless.im.support;

import android.util.Log;

/**
 * IM 日志，默认输出到 Logcat；可继承后交给 IMServiceEngine 替换
 */
public class L {

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
