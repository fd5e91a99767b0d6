/*
 * Lets page JavaScript issue network requests. request turns the options into a fastjson
 * JSONObject and hands it, with the callback, to the network implementation registered in
 * YdH5SdkManager, or to a new H5LocalNet when none is registered. Failures before that hand-off
 * are answered on the same callback as a JSON string built by setErr.
 */
package com.prisalin.hybrid.module;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.hybrid.http.H5LocalNet;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;
import com.prisalin.ydx5webview.jsbridge.net.AbstractH5Net;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述:网络请求
 */
public class H5NetModule extends BaseH5Module {


    @JavascriptInterface
    public void request(Object options, YdCompletionHandler callback) {

        // Without a callback no result or error can be returned, so the call is dropped.
        if (callback == null) {
            return;
        }

        try {
            if (options == null) {
                setErr(callback, "请求参数不能为空！", 0);
                return;
            }
            JSONObject dataJson;

            // A JSONObject is used as is; anything else is parsed from its toString, and text that
            // is not a JSON object throws and is caught below.
            if (options instanceof JSONObject) {
                dataJson = (JSONObject) options;
            } else {
                dataJson = JSONObject.parseObject(options.toString());
            }

            // Covers text that parses to null instead of throwing.
            if (dataJson == null) {
                setErr(callback, "请求参数必须为JSON对象！", 0);
                return;
            }

            LogUtils.getInstance().d("请求参数 ---" + JSON.toJSONString(dataJson));

            AbstractH5Net net = YdH5SdkManager.getInstance().getH5Net();
            if (net != null) {
                net.request(dataJson, callback,getH5SdkInstance());
            } else {
                H5LocalNet localNet=new H5LocalNet();
                localNet.request(dataJson,callback,getH5SdkInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown by the network implementation during request also end here with
            // statusCode 0.
            setErr(callback, e.getMessage(), 0);
        }


    }

    /**
     * Reports errors in the shape {"statusCode":0,"responseText":"请求参数不能为空！"}; every call shown
     * passes code 0.
     */
    private void setErr(YdCompletionHandler<String> callback, String msg, int code) {

        if (callback != null) {
            Map map = new HashMap();
            map.put("statusCode", code);
            map.put("responseText", msg);
            callback.complete(JSONObject.toJSONString(map));
        }
    }
}
