package com.prisalin.hybrid.module;

import android.webkit.JavascriptInterface;

/**
 * 以 navigatorInfo 注入页面，页面通过 navigatorInfo.getNavigatorInfo() 取打开页面时的参数 JSON
 */
public class NavigatorInfoInterface {
    private final String navigatorInfo;

    public NavigatorInfoInterface(String navigatorInfo) {
        this.navigatorInfo = navigatorInfo;
    }

    @JavascriptInterface
    public String getNavigatorInfo() {
        return navigatorInfo;
    }
}
