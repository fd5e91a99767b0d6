package com.milavan.phoenix.pop;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Carries a pending pop: the pages above the target are finished one by one as each comes to the
 * front, and the result is kept for the page that is popped to.
 */
public final class PopOtto {
    @Nullable
    private static Object result;

    @Nullable
    private static String indexKey;

    private static int count;

    private static boolean registered;

    private PopOtto() {
    }

    public static synchronized void post(@Nullable Object popResult, @NonNull String popIndexKey) {
        result = popResult;
        indexKey = popIndexKey;
        count = 0;
    }

    public static synchronized void postCount(@Nullable Object popResult, int popCount) {
        result = popResult;
        indexKey = null;
        count = popCount;
    }

    /**
     * The result of the last pop; null once taken.
     */
    @Nullable
    public static synchronized Object takeResult() {
        Object r = result;
        result = null;
        return r;
    }

    public static synchronized void start(@NonNull Activity activity) {
        if (!registered) {
            registered = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new Callbacks());
        }
        if (indexKey == null && count <= 0) {
            return;
        }
        if (indexKey != null && isTarget(activity)) {
            indexKey = null;
            return;
        }
        if (indexKey == null) {
            count--;
        }
        activity.finish();
    }

    private static boolean isTarget(@NonNull Activity activity) {
        Uri data = activity.getIntent() == null ? null : activity.getIntent().getData();
        if (data == null) {
            return false;
        }
        return indexKey.equals(data.getPath()) || indexKey.equals(data.getQueryParameter("url"))
                || indexKey.equals(data.toString());
    }

    private static class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (PopOtto.class) {
                if (indexKey != null || count > 0) {
                    start(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
