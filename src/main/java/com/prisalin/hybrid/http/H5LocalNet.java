package com.prisalin.hybrid.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.hybrid.http.interceptor.DefalutH5LocalNetInterceptor;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.net.AbstractH5Net;

import java.util.List;
import java.util.Map;

/**
 * 宿主未设置 H5 网络实现时，页面 http.request 由本类直接请求。参数：
 * url、method（GET/POST，默认 POST）、headers、data（对象或文本）、contentType
 * （application/json 或 application/x-www-form-urlencoded）、timeout（毫秒）、isBase64（响应体转 Base64）、
 * formData（[[key, value], [key, {filename,type,value}]] 时以 multipart 提交）。
 * 结果：{statusCode, statusText, responseText, headers}，失败时 {statusCode, responseText}
 */
public class H5LocalNet extends AbstractH5Net {

    @Override
    public void requestPost(String params, final YdCompletionHandler<JSONObject> handler, H5SdkInstance instance) {
        JSONObject options = JSON.parseObject(params);
        String url = options == null ? null : options.getString("url");
        if (TextUtils.isEmpty(url)) {
            fail(handler, 0, "url不能为空");
            return;
        }
        JSONObject headers = options.getJSONObject("headers");
        if (headers == null) {
            headers = new JSONObject();
        }
        H5RequestParams requestParams = new H5RequestParams();
        Object data = options.get("data");
        if (data instanceof JSONObject) {
            requestParams.setRequestParams((JSONObject) data);
        }
        requestParams.setParamType(options.getString("contentType"));
        if (options.containsKey("timeout")) {
            requestParams.setTimeout(options.getIntValue("timeout"));
        }
        DefalutH5LocalNetInterceptor interceptor = H5LocalNetManager.getInstance().getNetInterceptor();
        if (interceptor != null) {
            interceptor.intercept(requestParams, headers);
        }
        boolean isBase64 = options.getBooleanValue("isBase64");
        H5Http.HttpHandler httpHandler = new H5Http.HttpHandler() {
            @Override
            public void onFailure(int code, String message) {
                fail(handler, code, message);
            }

            @Override
            public void onSuccess(String httpResponse, int code, String message, Map<String, List<String>> headerMap) {
                JSONObject result = new JSONObject();
                result.put("statusCode", code);
                result.put("statusText", message);
                result.put("responseText", httpResponse);
                result.put("headers", headerMap);
                handler.complete(result);
            }
        };
        H5Http http = H5Http.getInstance(requestParams.getTimeout());
        if ("GET".equalsIgnoreCase(options.getString("method"))) {
            String query = requestParams.getParamsString(H5RequestParams.PARAM_TYPE_FORM);
            if (!TextUtils.isEmpty(query)) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            http.get(url, headers, isBase64, httpHandler);
        } else if (options.containsKey("formData")) {
            http.postForm(url, options.getString("formData"), headers, isBase64, httpHandler);
        } else {
            String body = data instanceof String ? (String) data : requestParams.getParamsString(requestParams.getParamType());
            http.post(url, body, headers, isBase64, httpHandler);
        }
    }

    private static void fail(YdCompletionHandler<JSONObject> handler, int code, String message) {
        JSONObject result = new JSONObject();
        result.put("statusCode", code);
        result.put("responseText", message);
        handler.complete(result);
    }
}
