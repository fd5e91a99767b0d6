// Stand-in for the Baidu speech SDK's logger: writes to Android's log.
package com.baidu.speech.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "BaiduSpeech";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
