// Stand-in for the ID card recognition kernel's Java binding (com.minovel.SIDCard.SIDCardAPI), a
// vendor JNI class like its sibling com.minovel.yundan.YundanAPI. The kernel is a licensed native
// library that is not here: SIDCardKernalInit refuses with LICENSE_INVALID (no key is made or
// checked here), and until a successful init nothing is recognised.
package com.minovel.SIDCard;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SIDCardAPI {
    public static final int OK = 0;
    public static final int NOT_INITIALIZED = -1;
    public static final int LICENSE_INVALID = -2;

    private boolean initialized;
    private int recogType;

    /** The licensed kernel is not available: always LICENSE_INVALID. */
    public int SIDCardKernalInit(String dataPath, String licensePath, String key, int devType, int mode,
                                 TelephonyManager telephonyManager, Context context) {
        initialized = false;
        return LICENSE_INVALID;
    }

    public void SIDCardKernalUnInit() {
        initialized = false;
    }

    /** 0 = front side, 1 = back side (kept for the next recognition). */
    public void SIDCardSetRecogType(int type) {
        recogType = type;
    }

    /** OK when a card was read into result; NOT_INITIALIZED without an initialised kernel. */
    public int SIDCardRecognizeNV21(byte[] nv21, int width, int height, char[] result, int maxResultSize) {
        return initialized ? OK : NOT_INITIALIZED;
    }

    /** The type of the last recognised card; 0 = none. */
    public int SIDCardGetRecogType() {
        return 0;
    }

    /** A field of the last recognised card; empty when none was recognised. */
    public String SIDCardGetResult(int field) {
        return "";
    }
}
