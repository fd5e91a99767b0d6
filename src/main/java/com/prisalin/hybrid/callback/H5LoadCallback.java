package com.prisalin.hybrid.callback;

/**
 * H5 页面开始加载的回调
 */
public interface H5LoadCallback {
    void onLoad(String url);
}
