// Stand-in for the Alibaba face liveness SDK's logger: writes to Android's log.
package com.alibaba.security.biometrics.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "FaceLiveness";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
