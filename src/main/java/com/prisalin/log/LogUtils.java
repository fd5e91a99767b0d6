package com.prisalin.log;

import android.util.Log;

/**
 * H5容器相关组件共用的日志工具，debug 关闭时不输出日志
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "PrisaLin";
    private static volatile LogUtils instance;
    private volatile boolean debug;

    private LogUtils() {
    }

    public static LogUtils getInstance() {
        if (instance == null) {
            synchronized (LogUtils.class) {
                if (instance == null) {
                    instance = new LogUtils();
                }
            }
        }
        return instance;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
