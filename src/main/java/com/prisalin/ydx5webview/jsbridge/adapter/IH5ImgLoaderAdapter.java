package com.prisalin.ydx5webview.jsbridge.adapter;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * 页面图片资源加载，返回 null 时由 WebView 自行加载
 */
public interface IH5ImgLoaderAdapter {
    WebResourceResponse loadRes(WebResourceRequest request);
}
