// Stand-in for the WindVane hybrid container's set-up. The container itself is not rebuilt: pages
// run in a plain Android WebView. It keeps the application context, the app parameters, the
// environment and the URL cache folder for the other stand-ins.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;

import java.io.File;

public class WindVaneSDK {

    private static Context context;
    private static WVAppParams appParams;
    private static EnvEnum envMode = EnvEnum.ONLINE;
    private static File urlCacheDir;

    public static void init(Context ctx, WVAppParams params) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appParams = params;
    }

    public static void setEnvMode(EnvEnum env) {
        envMode = env;
    }

    /** The cache size is not enforced: nothing in the stand-in writes to the cache folder. */
    public static void initURLCache(Context ctx, String cacheDir, int cacheSize) {
        if (context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        urlCacheDir = new File(ctx.getCacheDir(), cacheDir == null ? "wvcache" : cacheDir);
    }

    public static Context getContext() {
        return context;
    }

    public static EnvEnum getEnvMode() {
        return envMode;
    }

    public static File getURLCacheDir() {
        return urlCacheDir;
    }
}
