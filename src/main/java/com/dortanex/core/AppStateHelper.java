package com.dortanex.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * 每 3 秒检查一次应用是否在后台，并告诉监听者
 */
class AppStateHelper {
    private static final int CHECK_INTERVAL = 3000;
    private static AppStateHelper mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private AppStateListener mListener;
    private boolean mChecking = false;

    interface AppStateListener {
        /**
         * @param background  应用在后台（在后台期间每次检查都会通知）
         * @param bForeground 应用在前台
         */
        void notifyAppState(boolean background, boolean bForeground);
    }

    static synchronized AppStateHelper getInstance() {
        if (mInstance == null) {
            mInstance = new AppStateHelper();
        }
        return mInstance;
    }

    void setStateListener(AppStateListener listener) {
        mListener = listener;
    }

    void startCheck(Context context) {
        mContext = context.getApplicationContext();
        if (mChecking) {
            return;
        }
        mChecking = true;
        mHandler.postDelayed(mCheckTask, CHECK_INTERVAL);
    }

    private final Runnable mCheckTask = new Runnable() {
        @Override
        public void run() {
            boolean background = isAppBackground();
            if (mListener != null) {
                mListener.notifyAppState(background, !background);
            }
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    /**
     * 本应用进程不在前台时为 true
     */
    boolean isAppBackground() {
        if (mContext == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(mContext.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
