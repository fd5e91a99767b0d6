// Stand-in for the call SDK's common log library (com.common.log): logs to android.util.Log, to a
// daily file in the folder given to init (when file logging is on), and to the LogCallback.
package com.common.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CRLog {
    /** Receives every line logged; priority is an android.util.Log priority. */
    public interface LogCallback {
        default void onLog(int priority, String tag, String text) {
        }
    }

    private static String logDir;
    private static boolean toFile;
    private static String fileTag = "CRLog";
    private static LogCallback callback;

    public static synchronized void init(String dir, boolean writeFile, String tag, LogCallback logCallback) {
        logDir = dir;
        toFile = writeFile;
        fileTag = tag;
        callback = logCallback;
        if (writeFile && dir != null) {
            new File(dir).mkdirs();
        }
    }

    public static void d(String tag, String text) {
        log(Log.DEBUG, tag, text);
    }

    public static void i(String tag, String text) {
        log(Log.INFO, tag, text);
    }

    public static void w(String tag, String text) {
        log(Log.WARN, tag, text);
    }

    public static void e(String tag, String text) {
        log(Log.ERROR, tag, text);
    }

    public static void e(String tag, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        log(Log.ERROR, tag, trace.toString());
    }

    private static synchronized void log(int priority, String tag, String text) {
        Log.println(priority, tag, String.valueOf(text));
        if (toFile && logDir != null) {
            Date now = new Date();
            File file = new File(logDir, fileTag + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
            try (Writer out = new FileWriter(file, true)) {
                out.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + "VDIWEA".charAt(
                        Math.max(0, Math.min(5, priority - Log.VERBOSE))) + "/" + tag + ": " + text + "\n");
            } catch (IOException ignored) {
            }
        }
        if (callback != null) {
            callback.onLog(priority, tag, text);
        }
    }
}
