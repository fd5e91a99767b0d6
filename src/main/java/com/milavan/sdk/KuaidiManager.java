package com.milavan.sdk;

import android.app.Activity;

/**
 * Opens the pages of the kuaidi (express company) account.
 */
public class KuaidiManager {

    /**
     * Router key of the star-plan page of the kuaidi account.
     */
    public static final String ROUTER_XINGJIHUA = "kuaidi_xingjihua";

    public static void openXingjihua(Activity activity) {
        CourierSDK.instance().navigateToKuaidi(activity, ROUTER_XINGJIHUA);
    }
}
