// Stand-in for the WYP H5 ticket SDK (com.example.wyplibrary): what the host hands the SDK before
// it opens SDKHomeActivity. The Alipay authorisation code arrives later through setCode.
package com.example.wyplibrary;

import android.content.Context;

public class WypSdk {
    private static Context context;
    private static String loadUrl;
    private static String mobile;
    private static String appver;
    private static String token;
    private static String province;
    private static String cityName;
    private static String district;
    private static String code;
    private static AliCallBack aliCallBack;

    public static void setContext(Context c) {
        context = c;
    }

    public static void setLoadUrl(String url) {
        loadUrl = url;
    }

    public static String getLoadUrl() {
        return loadUrl;
    }

    public static void setMobile(String m) {
        mobile = m;
    }

    public static void setAppver(String v) {
        appver = v;
    }

    public static void setToken(String t) {
        token = t;
    }

    public static void setProvince(String p) {
        province = p;
    }

    public static void setCityName(String c) {
        cityName = c;
    }

    public static void setDistrict(String d) {
        district = d;
    }

    /** The Alipay authorisation code, or "false" when binding failed. */
    public static void setCode(String c) {
        code = c;
    }

    public static void setAliCallBack(AliCallBack callBack) {
        aliCallBack = callBack;
    }
}
