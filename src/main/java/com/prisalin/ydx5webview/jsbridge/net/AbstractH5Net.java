package com.prisalin.ydx5webview.jsbridge.net;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;

/**
 * H5 网络请求的实现方式，页面 http.request 的参数以 JSON 文本交给 requestPost
 */
public abstract class AbstractH5Net {

    @SuppressWarnings("unchecked")
    public void request(JSONObject options, YdCompletionHandler handler, H5SdkInstance instance) {
        requestPost(options == null ? null : options.toJSONString(), handler, instance);
    }

    public abstract void requestPost(String params, YdCompletionHandler<JSONObject> handler, H5SdkInstance instance);
}
