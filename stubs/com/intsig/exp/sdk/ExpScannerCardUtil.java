// Stand-in for the IntSig express-sheet recognizer (com.intsig.exp.sdk): reads barcodes and phone
// numbers from camera frames once initialised with an app key checked by the vendor's licence
// service. That service is not here: initRecognizer always refuses (LICENSE_REFUSED), so the
// recognizer is never ready and recognises nothing.
package com.intsig.exp.sdk;

import android.content.Context;

public class ExpScannerCardUtil {
    public static final int LICENSE_REFUSED = -1;

    public int initRecognizer(Context context, String appKey) {
        return LICENSE_REFUSED;
    }

    public void releaseRecognizer() {
    }

    /** Lines of recognised text; null, as no licensed recognizer runs. */
    public String commonRecognizeExpBox(byte[] nv21, int width, int height, int[] border) {
        return null;
    }

    /** What the last recognition found (0 = barcode, 2 = barcode and phone); -1 = nothing. */
    public int getRecognizeType() {
        return -1;
    }
}
