package com.milavan.sdk.common.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells which network the device is on.
 */
public class NetworkInfoHelper {

    private final Context context;

    public NetworkInfoHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * "wifi", "mobile", or "none" when no network is connected.
     */
    public String getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
