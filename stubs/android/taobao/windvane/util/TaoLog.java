// Stand-in for the WindVane logger: writes to Android's log; debug lines when the tag is loggable.
package android.taobao.windvane.util;

import android.util.Log;

public class TaoLog {

    private static final String TAG = "WindVane";

    public static boolean getLogStatus() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
