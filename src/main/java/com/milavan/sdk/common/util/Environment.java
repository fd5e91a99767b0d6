package com.milavan.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.milavan.sdk.CourierSDK;

import java.util.UUID;

/**
 * Facts about the device and the host app.
 */
public class Environment {

    private static final String PREFS = "cn_sdk_environment";
    private static final String KEY_DEVICE_ID = "device_id";
    private static String sDeviceId;

    /**
     * An id of this installation, made once and kept in the app's preferences.
     */
    public static synchronized String deviceID(Context context) {
        if (sDeviceId == null) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            sDeviceId = sp.getString(KEY_DEVICE_ID, null);
            if (sDeviceId == null) {
                sDeviceId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(KEY_DEVICE_ID, sDeviceId).apply();
            }
        }
        return sDeviceId;
    }

    public static String deviceID() {
        return deviceID(CourierSDK.instance().getApplicationContext());
    }

    public static int getDeviceSDK() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * "Android/<release> (<brand> <model>) <package>/<version>".
     */
    public static String getUserAgent(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Android/" + Build.VERSION.RELEASE + " (" + Build.BRAND + " " + Build.MODEL + ") "
                + context.getPackageName() + "/" + version;
    }
}
