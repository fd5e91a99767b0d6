package com.prisalin.hybrid.module;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.prisalin.hybrid.utils.StatusBarUtil;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import org.json.JSONObject;

/**
 * h5 状态栏设置模块，以 "statusBar" 注册
 */
public class StatusModule extends BaseH5Module {

    /**
     * @param params {"bgColor":"#FFFFFF","isDarkFont":true}
     */
    @JavascriptInterface
    public void setStatusBarStyle(Object params) {
        if (!(params instanceof JSONObject) || !(getContext() instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) getContext();
        final String bgColor = ((JSONObject) params).optString("bgColor");
        final boolean isDarkFont = ((JSONObject) params).optBoolean("isDarkFont");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusUi(activity, bgColor, isDarkFont);
            }
        });
    }
}
