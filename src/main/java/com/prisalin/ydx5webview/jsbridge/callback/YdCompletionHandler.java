package com.prisalin.ydx5webview.jsbridge.callback;

/**
 * H5 调用原生模块方法后的结果回调，complete 的值会回传给页面发起调用时的 JS 回调
 */
public interface YdCompletionHandler<T> {
    void complete(T value);
}
