package com.prisalin.ydx5webview.jsbridge;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 浏览器内核初始化：H5 容器使用系统 WebView，让 X5 SDK 的 CookieManager 等也交给系统内核
 */
public class YdX5Manager {

    public static void init() {
        QbSdk.forceSysWebView();
    }
}
