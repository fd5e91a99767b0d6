package com.prisalin.hybrid.callback;

/**
 * 混合地址解析结果：isOnline 为 true 时加载 mixUrl，否则按模块名 moduleName、版本 version 加载本地离线包
 */
public interface HybridlResCallback {
    void onResultListener(String mixUrl, String moduleName, String version, boolean isOnline);
}
