// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): the SDK log, on android.util.Log.
package com.honeywell.misc;

import android.util.Log;

public class HSMLog {
    private static final String TAG = "HSM";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    /** Logs the calling method. */
    public static void trace() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length > 3) {
            Log.v(TAG, stack[3].getClassName() + "." + stack[3].getMethodName());
        }
    }
}
