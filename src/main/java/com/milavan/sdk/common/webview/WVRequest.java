package com.milavan.sdk.common.webview;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.sdk.common.weex.base.WXDataManager;
import com.milavan.sdk.common.weex.base.WeexManager;
import com.milavan.sdk.common.weex.model.CNWXRequest;
import com.milavan.sdk.common.weex.model.CNWXResponse;

/**
 * The "WVRequest" bridge of the SDK's web pages: action "request" with {"api": ..., "data": ...}
 * asks the SDK for data (the same apis as weex pages, e.g. "session" or "userInfo") and answers
 * {success, data, error, message}.
 */
public class WVRequest extends WVApiPlugin {

    public static final String ACTION_REQUEST = "request";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!ACTION_REQUEST.equals(action)) {
            return false;
        }
        JSONObject answer = answer(params == null ? null : JSON.parseObject(params));
        if (answer.getBooleanValue("success")) {
            callback.success(answer.toJSONString());
        } else {
            callback.error(answer.toJSONString());
        }
        return true;
    }

    /**
     * The answer to a request {"api": ..., "data": ...} (null: no api).
     */
    public static JSONObject answer(JSONObject params) {
        CNWXRequest request = new CNWXRequest();
        if (params != null) {
            request.api = params.getString("api");
            request.data = params.get("data");
        }
        CNWXResponse response = WXDataManager.getResponse(request);
        return new JSONObject(WeexManager.getResponseMap(response));
    }
}
