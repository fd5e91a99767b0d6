package com.prisalin.ralvodex.common.utils;

import android.app.Activity;

/**
 * 记录已打开的 Activity，与 UIUtils.activities 为同一个列表
 */
public class ActivityUtil {

    private static final ActivityUtil instance = new ActivityUtil();

    public static ActivityUtil getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        UIUtils.addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        UIUtils.removeActivity(activity);
    }
}
