package com.prisalin.clddst.basecommon.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 子应用的全局环境：由宿主通过 CappApplication.setmContext 调用 init 传入上下文
 */
public class YDPBaseApplication {

    /*是否已退出应用*/
    public static boolean isExit = false;

    private static Context mContext;
    private static Handler mMainThreadHandler;
    private static Thread mMainThread;

    public static void init(Context context) {
        mContext = context == null ? null : (context.getApplicationContext() == null ? context : context.getApplicationContext());
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        mMainThread = Looper.getMainLooper().getThread();
        isExit = false;
    }

    public static Context getContext() {
        return mContext;
    }

    public static Handler getMainThreadHandler() {
        if (mMainThreadHandler == null) {
            mMainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mMainThreadHandler;
    }

    public static Thread getMainThread() {
        return mMainThread == null ? Looper.getMainLooper().getThread() : mMainThread;
    }
}
