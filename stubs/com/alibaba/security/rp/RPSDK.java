// Stand-in for the Alibaba real-person verification SDK's entry: keeps the application context and
// the app's name and version. The verification service is not to be had.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {

    public enum RPSDKEnv {
        RPSDKEnv_ONLINE, RPSDKEnv_PRE, RPSDKEnv_DAILY
    }

    private static Context context;
    private static RPSDKEnv env;
    private static String appName;
    private static String appVersion;

    public static void initializeHasWv(RPSDKEnv rpEnv, Context ctx) {
        env = rpEnv;
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void setAppInfo(String name, String version) {
        appName = name;
        appVersion = version;
    }

    public static Context getContext() {
        return context;
    }
}
