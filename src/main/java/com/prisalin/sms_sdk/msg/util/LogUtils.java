/*
 * Wraps android.util.Log behind one global threshold, mDebuggable: a call at level L writes only
 * when mDebuggable >= L, so a higher value lets more through. At 3, verbose, debug and info print
 * while warn and error are dropped; error needs 5 or more. Single-argument variants log under
 * mTag, and blank content is skipped. A shared timestamp backs msgStartTime/elapsed timing, and
 * printList/printArray dump elements one per line at info level.
 */
package com.prisalin.sms_sdk.msg.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * 日志工具类
 */
public class LogUtils {

    private static String mTag = "riky";
    private static final Object mLogLock = new Object();
    /**
     * Has no initializer, so it starts at 0, equal to LEVEL_NONE, where every method here is
     * silent.
     */
    private static int mDebuggable;

    private static final int LEVEL_VERBOSE = 1;
    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_WARN = 4;
    private static final int LEVEL_ERROR = 5;
    public static final int LEVEL_NONE = 0;

    /**
     * Last mark for elapsed(); static, so all callers share one timer and any msgStartTime or
     * elapsed call resets it.
     */
    private static long mTimestamp = 0;

    public static void v(String content) {
        if (mDebuggable >= LEVEL_VERBOSE) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.v(mTag, "" + content);
            }
        }
    }

    public static void v(String tag, String content) {
        if (mDebuggable >= LEVEL_VERBOSE) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.v(tag, "" + content);
            }
        }
    }

    public static void d(String content) {
        if (mDebuggable >= LEVEL_DEBUG) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.d(mTag, "" + content);
            }
        }
    }

    public static void d(String tag, String content) {
        if (mDebuggable >= LEVEL_DEBUG) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.d(tag, "" + content);
            }
        }
    }

    /**
     * Private, so outside callers must pass a tag to log at info level; printList and printArray
     * go through this one.
     */
    private static void i(String content) {
        if (mDebuggable >= LEVEL_INFO) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.i(mTag, "" + content);
            }
        }
    }

    public static void i(String tag, String content) {
        if (mDebuggable >= LEVEL_INFO) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.i(tag, "" + content);
            }
        }
    }

    public static void w(String content) {
        if (mDebuggable >= LEVEL_WARN) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.w(mTag, "" + content);
            }
        }
    }

    /**
     * Logs the throwable with an empty message, skipped when CommonUtil.notNull rejects tr.
     */
    public static void w(Throwable tr) {
        if (mDebuggable >= LEVEL_WARN) {
            if (CommonUtil.notNull(tr)) {
                Log.w(mTag, "", tr);
            }
        }
    }

    /**
     * Only content is checked: an empty message drops the throwable as well.
     */
    public static void w(String content, Throwable tr) {
        if (mDebuggable >= LEVEL_WARN) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.w(mTag, "" + content, tr);
            }
        }
    }

    public static void w(String tag, String content, Throwable tr) {
        if (mDebuggable >= LEVEL_WARN) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.w(tag, "" + content, tr);
            }
        }
    }

    public static void w(String tag, String content) {
        if (mDebuggable >= LEVEL_WARN) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.w(tag, "" + content);
            }
        }
    }

    /**
     * Private; msgStartTime and elapsed use it, so timing lines appear only when mDebuggable >=
     * LEVEL_ERROR.
     */
    private static void e(String content) {
        if (mDebuggable >= LEVEL_ERROR) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.e(mTag, "" + content);
            }
        }
    }

    public static void e(Throwable tr) {
        if (mDebuggable >= LEVEL_ERROR) {
            if (CommonUtil.notNull(tr)) {
                Log.e(mTag, "", tr);
            }
        }
    }

    public static void e(String content, Throwable tr) {
        if (mDebuggable >= LEVEL_ERROR) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.e(mTag, "" + content, tr);
            }
        }
    }

    public static void e(String tag, String content) {
        if (mDebuggable >= LEVEL_ERROR) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.e(tag, "" + content);
            }
        }
    }

    public static void e(String tag, String content, Throwable tr) {
        if (mDebuggable >= LEVEL_ERROR) {
            if (!com.calvorio.appset.util.StringUtils.isEmpty(content)) {
                Log.e(tag, "" + content, tr);
            }
        }
    }

    public static void msgStartTime(String info) {
        mTimestamp = System.currentTimeMillis();
        // The mark is taken even when info is empty, so msgStartTime(null) silently resets the
        // timer.
        if (!TextUtils.isEmpty(info)) e("[Started：" + mTimestamp + "]" + info);
    }

    public static void elapsed(String info) {
        long currentTime = System.currentTimeMillis();
        // Measures since the last msgStartTime or elapsed and then moves the mark, so calls chain:
        // start at 1000, elapsed at 1250 logs 250, elapsed at 1300 logs 50. Before any
        // msgStartTime the mark is 0, so the full currentTimeMillis value is logged.
        long elapsedTime = currentTime - mTimestamp;
        mTimestamp = currentTime;
        e("[Elapsed：" + elapsedTime + "]" + info);//LOG to Logcat.
    }

    /**
     * 打印List数组
     */
    public static <T> void printList(List<T> list) {
        // A null or empty list logs nothing.
        if (null == list || list.size() < 1) {
            return;
        }
        int size = list.size();
        i("---begin---");
        for (int i = 0; i < size; i++) {
            // Each line reads index:value, e.g. "0:apple". The string is built before i() checks
            // the threshold, so toString runs for every element at any level, and a null element
            // prints as "null".
            i(i + ":" + String.valueOf(list.get(i)));
        }
        i("---end---");
    }

    /**
     * 打印数组
     */
    public static <T> void printArray(T[] array) {
        if (null == array || array.length < 1) {
            return;
        }
        int size = array.length;
        i("---begin---");
        for (int i = 0; i < size; i++) {
            // Same format and same null-element behavior as printList.
            i(i + ":" + String.valueOf(array[i]));
        }
        i("---end---");
    }


}
