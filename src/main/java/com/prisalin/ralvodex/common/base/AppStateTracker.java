package com.prisalin.ralvodex.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 前后台切换监听：按已启动（started）的 Activity 数量判断 App 进入前台或后台
 */
public class AppStateTracker {

    public interface AppStateChangeListener {
        void appTurnIntoForeground();

        void appTurnIntoBackGround();
    }

    private AppStateTracker() {
    }

    public static void track(Application application, final AppStateChangeListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int startedCount = 0;

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedCount++ == 0 && listener != null) {
                    listener.appTurnIntoForeground();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedCount == 0 && listener != null) {
                    listener.appTurnIntoBackGround();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
