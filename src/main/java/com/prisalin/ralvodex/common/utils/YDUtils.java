package com.prisalin.ralvodex.common.utils;

import android.app.Activity;
import android.content.Context;

import com.prisalin.ralvodex.common.base.BaseActivity;

/**
 * 取栈顶 Activity，没有时取 Application
 */
public class YDUtils {

    public static Context getTopActivityOrApp() {
        Activity activity = BaseActivity.getForegroundActivity();
        return activity != null ? activity : UIUtils.getContext();
    }
}
