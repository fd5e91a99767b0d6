/*
 * Thin wrapper over android.util.Log. Each level prefixes the tag and writes only while the
 * LocusConfig log switch is on for the Application found through ApplicationUtil. It returns -1
 * when logging is off and otherwise whatever Log returns. openLog and closeLog change that same
 * switch, and because it is read on every call, a change applies to the next message.
 */
package com.milavan.wireless.locus.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.milavan.wireless.locus.config.LocusConfig;

public class LogUtil {
    public static int v(String tag, String msg) {
        return v(tag, msg, null);
    }

    public static int v(String tag, String msg, Throwable t) {
        // The prefix is added even when nothing is written. For example, the tag "LocationUtils"
        // becomes "Locus ===> LocationUtils".
        tag = encodeTag(tag);
        msg = encodeMsg(msg);
        // -1 tells the caller that nothing was written.
        if(!enableLog()) {
            return -1;
        } else {
            // A null throwable uses the two-argument overload, so no stack trace is printed.
            if(t == null) {
                return Log.v(tag, msg);
            } else {
                return Log.v(tag, msg, t);
            }
        }
    }

    public static int d(String tag, String msg) {
        return d(tag, msg, null);
    }

    public static int d(String tag, String msg, Throwable t) {
        tag = encodeTag(tag);
        msg = encodeMsg(msg);
        if(!enableLog()) {
            return -1;
        } else {
            if(t == null) {
                return Log.d(tag, msg);
            } else {
                return Log.d(tag, msg, t);
            }
        }
    }

    public static int i(String tag, String msg) {
        return i(tag, msg, null);
    }

    public static int i(String tag, String msg, Throwable t) {
        tag = encodeTag(tag);
        msg = encodeMsg(msg);
        if(!enableLog()) {
            return -1;
        } else {
            if(t == null) {
                return Log.i(tag, msg);
            } else {
                return Log.i(tag, msg, t);
            }
        }
    }

    public static int w(String tag, String msg) {
        return w(tag, msg, null);
    }

    public static int w(String tag, String msg, Throwable t) {
        tag = encodeTag(tag);
        msg = encodeMsg(msg);
        if(!enableLog()) {
            return -1;
        } else {
            if(t == null) {
                return Log.w(tag, msg);
            } else {
                return Log.w(tag, msg, t);
            }
        }
    }

    public static int e(String tag, String msg) {
        return e(tag, msg, null);
    }

    public static int e(String tag, String msg, Throwable t) {
        tag = encodeTag(tag);
        msg = encodeMsg(msg);
        if(!enableLog()) {
            return -1;
        } else {
            if(t == null) {
                return Log.e(tag, msg);
            } else {
                return Log.e(tag, msg, t);
            }
        }
    }

    /**
     * Returns the message unchanged.
     */
    private static String encodeMsg(String msg) {
        return msg;
    }

    private static String encodeTag(String tag) {
        return "Locus ===> " + tag;
    }

    public static boolean enableLog() {
        // Depends on an Application having been registered with ApplicationUtil in this process.
        Application application = ApplicationUtil.getApplication();
        return enableLog(application);
    }

    public static boolean enableLog(Context context) {
        return LocusConfig.isLogOpen(context);
    }

    public static void openLog(Context context) {
        LocusConfig.setLogOpen(context, true);
    }
    public static void closeLog(Context context) {
        LocusConfig.setLogOpen(context, false);
    }

}
