// Stand-in for the aiqy helper (cn.aiqy.util) that prepares the ID card OCR engine's environment.
// The engine (a licensed native library with its data files) is not here, so preparing it fails:
// initialEnv answers the reason ("" would mean ready) and getInitRes() stays false.
package cn.aiqy.util;

import android.content.Context;

public class InitialEnv {
    private static boolean initRes;

    public static String initialEnv(Context context) {
        initRes = false;
        return "OCR engine not available";
    }

    public static boolean getInitRes() {
        return initRes;
    }
}
