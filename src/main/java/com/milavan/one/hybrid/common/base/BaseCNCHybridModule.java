/*
 * Serves as the common base for modules reachable both from Weex, as a WXModule, and from the H5
 * bridge. Subclasses name their H5 actions and implement onH5Event. handleH5Event wraps that call,
 * logging a false return and converting any exception into a 1003 failure result. Results go back
 * through sendResultToWeex or sendResultToH5, which catch send errors and retry with a failure
 * response. The remaining helpers read typed values from the H5 event's params.
 */
package com.milavan.one.hybrid.common.base;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.milavan.one.hybrid.common.utils.Log;
import com.milavan.one.hybrid.common.utils.NebulaUtil;
import com.milavan.one.hybrid.h5.plugin.H5JsApiPlugin;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.List;

public abstract class BaseCNCHybridModule extends WXModule {
    public static final    String   TAG                = "BaseCNCHybridModule";
    public static final    String   JSON_MODEL         = "jsonModel";

    protected static final String KEY_H5_PARAM_DATA = "data";

    public abstract List<String> geH5PluginActions();

    protected abstract boolean onH5Event(H5Event event, H5BridgeContext bridgeContext);
    
    /**
     * With no Weex instance the module is serving an H5 call, so the context of the topmost H5
     * page is used. In both cases the context is cast to Activity.
     */
    protected Activity getActivity() {
        Context context;
        if (mWXSDKInstance == null) {
            H5Page h5Page = NebulaUtil.getH5Service().getTopH5Page();
            context = h5Page.getContext().getContext();
        } else {
            context = mWXSDKInstance.getContext();
        }
        return (Activity) context;
    }

    protected void handleCommonException(Exception e) {
        Log.e(TAG, e);
    }

    /**
     * Replaces the response data with the exception's cause text when there is one, then hands the
     * failure to the same callback.
     */
    protected void handleWeexException(Exception e, JSCallback callback, HybridResponse result) {
        e.printStackTrace();
        if (e.getCause() != null) {
            result.data = e.getCause().toString();
        }
        if (callback != null) {
            callback.invoke(result);
        }
    }

    protected void sendResultToWeex(JSCallback callback, Object result) {
        if (callback != null) {
            try {
                callback.invoke(result);
            } catch (Exception e) {
                // Code 1001 marks a failure while invoking the Weex callback itself, not in the
                // operation that produced the result.
                handleWeexException(e, callback, HybridResponse.newFailResponse(1001, e.toString()));
            }
        }
    }

    protected void sendResultToH5(H5BridgeContext bridgeContext, Object result) {
        if (bridgeContext != null) {
            try {
                if(result == null){
                    bridgeContext.sendBridgeResult(null);
                }else{
                    // Serializing and reparsing turns any result object, such as a HybridResponse,
                    // into the JSONObject that sendBridgeResult accepts.
                    bridgeContext.sendBridgeResult(JSON.parseObject(JSON.toJSONString(result)));
                }
            } catch (Exception e) {
                handleH5Exception(e, bridgeContext, HybridResponse.newFailResponse(1002, e.toString()));
            }

        }
    }

    protected void handleH5Exception(Exception e, H5BridgeContext bridgeContext, HybridResponse result) {
        e.printStackTrace();
        if (e.getCause() != null) {
            result.data = e.getCause().toString();
        }
        bridgeContext.sendBridgeResult(JSON.parseObject(JSON.toJSONString(result)));
    }

    /**
     * Declared final so every H5 call goes through this wrapper. It returns true even when
     * onH5Event fails, since the failure has already been logged or answered.
     */
    public final boolean handleH5Event(H5Event event, H5BridgeContext bridgeContext) {
        try {
            if(!onH5Event(event, bridgeContext)){
                Log.e(TAG, event.getAction() + " | handle error!");
            }
        } catch (Exception e) {
            handleH5Exception(e, bridgeContext, HybridResponse.newFailResponse(1003, e.toString()));
        }
        return true;
    }

    protected String getH5Method(H5Event event) {
        return H5JsApiPlugin.getH5ActionMethod(event);
    }

    protected JSONObject getH5Data(H5Event event) {
        return event == null ? null : event.getParam();
    }

    protected String getStringFromH5Data(H5Event event, String key) {
        JSONObject json = getH5Data(event);
        if (json != null) {
            String value = json.getString(key);
            // When getString yields null but a value exists under the key, the nested object is
            // returned as JSON text instead.
            return value == null && json.get(key) != null ? event.getParam().getJSONObject(key).toJSONString() : value;
        }
        return null;
    }

    protected int getIntFromH5Data(H5Event event, String key){
        JSONObject json = getH5Data(event);
        // Returns -1 only when the event has no params. fastjson's getIntValue gives 0 for a
        // missing key, so "count" absent in {"a":1} yields 0.
        return json == null ? -1 : json.getIntValue(key);
    }

    protected <T>T getObjFromH5Data(H5Event event, Class<T> clazz){
        JSONObject json = getH5Data(event);
        // Maps the whole params object onto clazz with fastjson, or returns null when the event
        // has no params.
        return json == null? null : JSON.toJavaObject(json, clazz);
    }
}
