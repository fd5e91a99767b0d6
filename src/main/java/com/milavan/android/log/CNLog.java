package com.milavan.android.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志：同时输出到 Logcat 和应用目录下的日志文件（files/cnlog/&lt;tag&gt;.log），两者可分别关闭。
 * 只给消息时用 init 时的默认 tag
 */
public class CNLog {

    public static final Printer logcatPrinter = new Printer() {
        @Override
        void print(int priority, String tag, String msg) {
            Log.println(priority, tag, msg);
        }
    };

    public static final Printer filePrinter = new Printer() {
        @Override
        void print(int priority, String tag, String msg) {
            File file = logFile;
            if (file == null) {
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
            synchronized (this) {
                FileWriter writer = null;
                try {
                    writer = new FileWriter(file, true);
                    writer.write(time + " " + "VDIWEA".charAt(Math.max(0, priority - Log.VERBOSE)) + "/" + tag + ": " + msg + "\n");
                } catch (IOException ignored) {
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    };

    private static volatile String defaultTag = "CNLog";

    private static volatile File logFile;

    /**
     * 一种输出，默认打开
     */
    public abstract static class Printer {
        private volatile boolean enable = true;

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public boolean isEnable() {
            return enable;
        }

        abstract void print(int priority, String tag, String msg);
    }

    public static void init(Context context, String tag) {
        if (tag != null) {
            defaultTag = tag;
        }
        File dir = new File(context.getFilesDir(), "cnlog");
        if (dir.exists() || dir.mkdirs()) {
            logFile = new File(dir, defaultTag + ".log");
        }
    }

    private static void log(int priority, String tag, String msg, Throwable t) {
        String text = t == null ? String.valueOf(msg) : msg + "\n" + Log.getStackTraceString(t);
        if (logcatPrinter.isEnable()) {
            logcatPrinter.print(priority, tag, text);
        }
        if (filePrinter.isEnable()) {
            filePrinter.print(priority, tag, text);
        }
    }

    public static void v(String msg) {
        log(Log.VERBOSE, defaultTag, msg, null);
    }

    public static void d(String msg) {
        log(Log.DEBUG, defaultTag, msg, null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void e(String msg) {
        log(Log.ERROR, defaultTag, msg, null);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, Throwable t) {
        log(Log.ERROR, tag, t == null ? null : t.getMessage(), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }
}
