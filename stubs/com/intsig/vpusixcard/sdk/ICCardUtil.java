// Stand-in for the IntSig ID card recognizer (com.intsig.vpusixcard.sdk). It starts only with an
// auth key checked by the vendor's licence service, which is not here: always refused.
package com.intsig.vpusixcard.sdk;

import android.content.Context;

public class ICCardUtil {
    public static final int LICENSE_REFUSED = -1;

    public static int initICCardRecognizer(Context context, String authKey, String extra) {
        return LICENSE_REFUSED;
    }
}
