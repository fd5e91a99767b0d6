// Stand-in for LiteSuits android Log: hands on to android.util.Log.
package com.litesuits.android.log;

public final class Log {

    private Log() {
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }
}
