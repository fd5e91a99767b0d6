/*
 * Tracks which router page URLs each live Activity has opened, and holds a static pop target and
 * result for returning to an earlier page. startCheck records a normalised index, either authority
 * plus path or path alone, under the Activity in a weak map. On its first call with an Activity it
 * also registers lifecycle callbacks that drop that Activity's entries when it is destroyed.
 * setPopTarget accepts a URL only if some Activity has recorded its index, and isPopTarget and
 * isHasPopTarget compare against that stored index. setPopResult and getPopResult simply hold a
 * string, and all state is static and shared by every caller.
 */
package com.milavan.sdk.router;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.util.Log;

import java.util.HashSet;
import java.util.WeakHashMap;

/**
 * 用于 Native 与 Container(H5) 之间传递 url(以及 url中携带的参数) 工具类
 */
@Deprecated
public class Otto {
    @Deprecated
    private static String staticPopWithParamsResult;
    @Deprecated
    private static String staticPopWithParamsTarget;
    public static final String TAG = "Otto";
    /**
     * Guards the one-time lifecycle registration in checkInitOtto.
     */
    private static boolean isInit = false;


    /**
     * Weak keys let a collected Activity drop out of the map; each value is a set, so a page
     * opened twice is stored once.
     */
    private static WeakHashMap<Activity, HashSet<String>> activityIndexRecoder = new WeakHashMap<>();


    /**
     * 用于 push url 到页面顺序队列中
     *
     * @param lifecycleObj Activity对象
     * @param url          页面 url
     */
    public static void startCheck(Activity lifecycleObj, String url) {
        try {
            // The first call with a non-null Activity registers lifecycle callbacks on its Application.
            checkInitOtto(lifecycleObj);
            // Initialisation has already run, so a non-null Activity with an empty url still
            // registers the callbacks before returning.
            if (TextUtils.isEmpty(url) || lifecycleObj == null) {
                return;
            }
            Uri tmp = Uri.parse(url);
            String urlTag = getIndexUrl(tmp);
            HashSet<String> indexCollector = activityIndexRecoder.get(lifecycleObj);
            if (indexCollector == null) {
                indexCollector = new HashSet<>();
                activityIndexRecoder.put(lifecycleObj, indexCollector);
            }
            indexCollector.add(urlTag);
            printInfoOnDebug();
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    /**
     * Lists only the Activity class names, and only in debug mode; the recorded indexes are not
     * printed.
     */
    private static void printInfoOnDebug() {
        if (CourierSDK.instance().isDebug()) {
            android.util.Log.w(TAG, "activityinfo begin ------");
            for (Activity a : activityIndexRecoder.keySet()) {
                android.util.Log.w(TAG, "activityinfo:" + a.getClass().getSimpleName());
            }
            android.util.Log.w(TAG, "activityinfo end ------\n");
        }
    }

    /**
     * 当前页面 url 是否是目标 url
     */
    public static boolean isPopTarget(String popUrl) {
        try {

            // With no stored target nothing matches, so this is false before any accepted
            // setPopTarget or after a clear with an empty url.
            if (TextUtils.isEmpty(popUrl) || staticPopWithParamsTarget == null) {
                return false;
            }
            Uri tmp = Uri.parse(popUrl);
            String urlTag = getIndexUrl(tmp);
            // Uses the same normalisation as setPopTarget, so differing query strings still match.
            return urlTag.equals(staticPopWithParamsTarget);

        } catch (Exception e) {
            Log.e(TAG, e);
        }
        return false;
    }

    /**
     * 目标 页面 url：用于指定返回的 url
     */
    public static void setPopTarget(String popUrl) {

        // An empty url clears the target.
        if (TextUtils.isEmpty(popUrl)) {
            staticPopWithParamsTarget = null;
            return;
        }
        String popTag = getIndexUrl(Uri.parse(popUrl));
        // An index that no live Activity has recorded leaves the previous target in place; in
        // debug mode it also shows a toast and logs.
        if (isPageExist(popTag) == false) {
            if (CourierSDK.instance().isDebug()) {
                CourierSDK.instance().toast("there is no activity with router index:" + popTag);
                Log.e(TAG, "there is no activity with router index:" + popTag);
            }
            return;
        }
        staticPopWithParamsTarget = popTag;
    }

    /**
     * 判断是否存在设置的目标url
     */
    public static boolean isHasPopTarget() {
        // The target must still be recorded by some Activity; once that Activity is destroyed and
        // removed, this returns false even though the static field keeps its value.
        return !TextUtils.isEmpty(staticPopWithParamsTarget) && isPageExist(staticPopWithParamsTarget);
    }

    /**
     * The result is stored independently of the target and is never cleared by this class.
     */
    public static void setPopResult(String popResult) {
        staticPopWithParamsResult = popResult;
    }

    public static String getPopResult() {
        return staticPopWithParamsResult;
    }

    /**
     * Scans every Activity's set and stops at the first match.
     */
    private static boolean isPageExist(String pageName) {
        boolean isExist = false;
        for (HashSet<String> set : activityIndexRecoder.values()) {
            if (set.contains(pageName)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }


    @NonNull
    @Deprecated
    private static String getIndexUrl(Uri uri) {
        if (uri.getScheme() != null && uri.getAuthority() != null) {
            return uri.getAuthority() + uri.getPath();
        } else {
            return uri.getPath();
        }
    }


    /**
     * Synchronised with the isInit flag so the callbacks are registered once, on the Application
     * of the first Activity passed in.
     */
    private static synchronized void checkInitOtto(Activity activity) {
        if (isInit == false && activity != null) {
            isInit = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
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

                // Only this callback acts: it removes the destroyed Activity and all its recorded
                // indexes, so isPageExist no longer finds them.
                @Override
                public void onActivityDestroyed(Activity activity) {
                    Otto.unCheckActivity(activity);
                }
            });
        }
    }

    private static void unCheckActivity(Activity activity) {
        if (activityIndexRecoder == null || activity == null) {
            return;
        }
        activityIndexRecoder.remove(activity);
    }


}
