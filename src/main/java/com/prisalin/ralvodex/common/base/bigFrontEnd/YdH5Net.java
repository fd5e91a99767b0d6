/*
 * Network bridge for H5 pages: requestPost turns the page's request text into the gateway's JSON
 * envelope, posts it to ApiConstants.BASE_URL through YdHttpManager, and reports back to the
 * page's completion handler. Each reported outcome is a JSON object: code 0 with the parsed reply
 * under data, or code 1 with errorMsg. Results go through a main-looper Handler, so
 * handler.complete runs on the main thread even though the HTTP callbacks arrive on an OkHttp
 * worker thread.
 */
package com.prisalin.ralvodex.common.base.bigFrontEnd;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.net.AbstractH5Net;

import java.util.HashMap;
import java.util.Map;

/**
 * H5网络请求实现
 */
public class YdH5Net extends AbstractH5Net {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * h5网络请求
     */
    @Override
    public void requestPost(String params, final YdCompletionHandler<JSONObject> handler, H5SdkInstance instance) {
        try {
            // With empty params, a null handler or a null instance, the method returns without
            // calling handler, so the page gets no reply.
            if (TextUtils.isEmpty(params) || handler == null || instance == null)
                return;
            Map<String, Object> postParams = new HashMap<>();
            LogUtils.getInstance().e("==requestPost===",params);
            // The casts assume a JSON object with string action and version values and an object
            // params. Text that is not a JSON object, or that holds other types, throws and is
            // reported by the outer catch with code 1.
            Map<String, Object> hashMap = (Map<String, Object>) JSON.parse(params);
            Map<String, Object> hashMapItem = new HashMap<>();
            String action = "";
            if (hashMap.containsKey("action")) {
                action = (String) hashMap.get("action");
            }
            String version = "";
            if (hashMap.containsKey("version")) {
                version = (String) hashMap.get("version");
            }
            if (hashMap.containsKey("params")) {
                hashMapItem = (Map<String, Object>) hashMap.get("params");
            }
            // For input {"action":"a.b","version":"1","params":{"k":1}}, the body sent is
            // {"action":"a.b","appid":GATEWAY_APPID,"data":{"k":1},"req_time":<current
            // millis>,"version":"1"}. A missing action or version becomes "", and missing params
            // become an empty data object.
            postParams.put("action",action);
            postParams.put("appid",ApiConstants.GATEWAY_APPID);
            postParams.put("data", hashMapItem);
            postParams.put("req_time",System.currentTimeMillis());
            postParams.put("version",version);
            String requestparams = JSON.toJSONString(postParams);
            YdHttpManager.getInstance().postOkHttp(ApiConstants.BASE_URL, requestparams, new HttpCallback() {
                @Override
                public void onResponse(String response) {
                    LogUtils.getInstance().e("YDConfigManage-------------===当前线程==","====="+Thread.currentThread().getName());
                    JSONObject value = new JSONObject();
                    JSONObject success;
                    try {
                        // A reply body that is not valid JSON goes through this callback's own
                        // onFailure, so the page gets code 1 with the parse error message.
                        success = com.alibaba.fastjson.JSON.parseObject(response);
                    } catch (Exception e) {
                        onFailure(e.getMessage());
                        return;
                    }
                    LogUtils.getInstance().e("YDConfigManage-------------===result==","====="+response);
                    value.put("code",0);
                    value.put("data",success);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.getInstance().e("YDConfigManage-------------===当前线程0==","====="+Thread.currentThread().getName());
                            handler.complete(value);
                        }
                    });
                }

                @Override
                public void onFailure(String e) {
                    JSONObject value = new JSONObject();
                    value.put("code",1);
                    value.put("errorMsg",e);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.complete(value);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                final JSONObject value = new JSONObject();
                value.put("code",1);
                value.put("errorMsg",e.getMessage());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(value);
                    }
                });
            }
        }
    }
}
