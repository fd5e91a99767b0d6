package com.prisalin.ydx5webview.jsbridge.callback;

/**
 * 原生调用页面 JS handler 的返回值回调，值为 JS 返回值的 JSON 文本
 */
public interface YdOnReturnValue<T> {
    void onValue(T retValue);
}
