package com.prisalin.clddst.basecommon.utils;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.prisalin.clddst.basecommon.config.YDPCommonConfig;
import com.prisalin.clddst.basecommon.ui.YDPBaseApplication;

/**
 * 界面相关工具：上下文、资源、主线程调度与提示
 */
public class YDPUIUtils {

    public static Context getContext() {
        return YDPBaseApplication.getContext();
    }

    public static Handler getHandler() {
        return YDPBaseApplication.getMainThreadHandler();
    }

    public static boolean isRunInMainThread() {
        return Thread.currentThread() == YDPBaseApplication.getMainThread();
    }

    /**
     * 在主线程执行，当前已在主线程时直接执行
     */
    public static void runInMainThread(Runnable runnable) {
        if (isRunInMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static boolean post(Runnable runnable) {
        return getHandler().post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 移除主线程 Handler 上所有未执行的任务
     */
    public static void removeCallbacksAndMessage() {
        getHandler().removeCallbacksAndMessages(null);
    }

    public static View inflate(int resId) {
        return inflate(getContext(), resId);
    }

    public static View inflate(Context context, int resId) {
        return LayoutInflater.from(context).inflate(resId, null);
    }

    public static int dip2px(int dip) {
        return dip2px(getContext(), dip);
    }

    public static int dip2px(Context context, int dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static int getDimens(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    public static boolean notNull(Object o) {
        return o != null;
    }

    /**
     * 可在任意线程调用的提示
     */
    public static void showToastSafe(final String str) {
        if (str == null || getContext() == null) {
            return;
        }
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 仅调试模式下提示
     */
    public static void showToastDebug(String str) {
        if (YDPCommonConfig.isDebug) {
            showToastSafe(str);
        }
    }
}
