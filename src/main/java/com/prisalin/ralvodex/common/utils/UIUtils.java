package com.prisalin.ralvodex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * UI 相关的工具类：主线程执行、资源读取、布局加载、Toast、Activity 栈
 */
public class UIUtils {

    public static List<Activity> activities = new ArrayList<Activity>();
    private static Toast toast = null;

    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    private static Handler getHandler() {
        return BaseApplication.getMainHandler();
    }

    /**
     * dip 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        if (context == null) {
            return (int) dpValue;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(float dpValue) {
        return dip2px(getContext(), dpValue);
    }

    /**
     * px 转 dip
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return px2dip(getContext(), pxValue);
    }

    /**
     * 在主线程延时执行
     */
    public static boolean postDelayed(Runnable runnable, long delay) {
        if (getHandler() == null) {
            return false;
        }
        return getHandler().postDelayed(runnable, delay);
    }

    private static boolean post(Runnable runnable) {
        if (getHandler() == null) {
            return false;
        }
        return getHandler().post(runnable);
    }

    public static View inflate(int resId) {
        return LayoutInflater.from(getContext()).inflate(resId, null);
    }

    public static View inflate(Context context, int resId) {
        return LayoutInflater.from(context).inflate(resId, null);
    }

    private static Resources getResources() {
        return getContext() == null ? null : getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources() == null ? "" : getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources() == null ? null : getResources().getStringArray(resId);
    }

    public static int getColor(int colorId) {
        return getResources() == null ? colorId : getResources().getColor(colorId);
    }

    private static boolean isRunInMainThread() {
        return android.os.Process.myTid() == BaseApplication.getMainThreadId();
    }

    /**
     * 在主线程执行：已在主线程时立即执行，否则投递到主线程
     */
    public static void runInMainThread(Runnable task) {
        if (isRunInMainThread()) {
            task.run();
        } else {
            post(task);
        }
    }

    /**
     * 以新任务栈方式启动 Activity（上下文为 Application）
     */
    public static void startActivity(Intent intent) {
        Activity activity = BaseActivity.getForegroundActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    public static void showToastSafe(int stringId) {
        showToastSafe(getString(stringId));
    }

    /**
     * 在任意线程弹出 Toast，内容为空时提示“请求错误”
     */
    public static void showToastSafe(final String str) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                showToast(StringUtils.isEmpty(str) ? "请求错误" : str);
            }
        });
    }

    /**
     * 内容为空时显示默认内容
     */
    public static void showToastSafe(String str, String defaultStr) {
        showToastSafe(StringUtils.isEmpty(str) ? defaultStr : str);
    }

    /**
     * 屏幕居中显示的 Toast
     */
    public static void showToastSafeCenter(final String str) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(str)) {
                    return;
                }
                Toast centerToast = Toast.makeText(getToastContext(), str, Toast.LENGTH_SHORT);
                centerToast.setGravity(Gravity.CENTER, 0, 0);
                centerToast.show();
            }
        });
    }

    /**
     * 只在调试模式下弹出
     */
    public static void showToastDebug(int stringId) {
        if (CommonUtil.isDebugMode()) {
            showToastSafe(stringId);
        }
    }

    public static void showToastDebug(String str) {
        if (CommonUtil.isDebugMode()) {
            showToastSafe(str);
        }
    }

    public static void showToastDebug(String str, String defaultStr) {
        if (CommonUtil.isDebugMode()) {
            showToastSafe(str, defaultStr);
        }
    }

    /**
     * 复用同一个 Toast，连续提示时只更新内容，不重复弹出
     */
    public static void notRepeatToast(final String str) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(str)) {
                    return;
                }
                if (toast == null) {
                    toast = Toast.makeText(getContext(), str, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(str);
                }
                toast.show();
            }
        });
    }

    public static void showToast(Context context, String str) {
        if (!StringUtils.isEmpty(str)) {
            Toast.makeText(context == null ? getContext() : context, str, Toast.LENGTH_SHORT).show();
        }
    }

    private static void showToast(String str) {
        showToast(getToastContext(), str);
    }

    private static Context getToastContext() {
        Activity activity = BaseActivity.getForegroundActivity();
        return activity != null ? activity : getContext();
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭记录的所有 Activity
     */
    public static void finishAll() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
