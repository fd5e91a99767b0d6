package com.prisalin.ydx5webview.jsbridge.module;

import android.content.Context;
import android.content.Intent;

import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;

/**
 * H5 原生模块基类。子类中带 @JavascriptInterface 的公开方法可被页面以 "模块名.方法名" 调用，
 * 方法参数为 (Object params) 或 (Object params, YdCompletionHandler handler)。
 * 每个页面（H5SdkInstance）在第一次调用时创建一个模块实例
 */
public abstract class BaseH5Module {
    private H5SdkInstance mH5SdkInstance;

    public void setH5SdkInstance(H5SdkInstance instance) {
        this.mH5SdkInstance = instance;
    }

    public H5SdkInstance getH5SdkInstance() {
        return mH5SdkInstance;
    }

    public Context getContext() {
        return mH5SdkInstance == null ? null : mH5SdkInstance.getContext();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityDestroy() {
    }
}
