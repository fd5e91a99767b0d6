/*
 * Exposes the persistent key-value DataKeeper held by WeexSDKManager to Weex and H5 pages. Object
 * reads go through the private getItem, which falls back to the caller's default and wraps the
 * value in CNHybridStorage. When neither a stored value nor a default exists, it answers with a
 * failure. Writes put the value under the key, and removal puts null there. The String and int
 * read overloads use DataKeeper's typed getters and reply with the bare value. The H5 handler
 * checks that data and key are present before switching on the method name.
 */
package com.milavan.one.hybrid.common.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.one.hybrid.WeexSDKManager;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.model.CNHybridStorage;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

@CNCHybridModule
public class CNCKVStorage extends BaseCNCHybridModule {

    /**
     * H5 method names, which match the Weex method names.
     */
    private static final String ACTION_GET = "getItem";
    private static final String ACTION_PUT = "setItem";
    private static final String ACTION_REMOVE = "removeItem";

    /**
     * An Object default goes through the private overload, so the reply carries a CNHybridStorage
     * wrapper rather than a bare value.
     */
    @JSMethod
    public void getItem(String key, Object defaultValue, JSCallback callback) {
        try{
            // This resolves to the two-argument private overload, not a recursive call to this
            // method.
            sendResultToWeex(callback, getItem(key, defaultValue));
        }catch (Exception e){
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }

    @JSMethod
    public void getItem(String key, String defaultValue, JSCallback callback) {
        try {
            // Reads through DataKeeper's String overload and replies with the bare value, with no
            // CNHybridStorage wrapper.
            String value = WeexSDKManager.getInstance().getDataKeeper().get(key, defaultValue);
            sendResultToWeex(callback, HybridResponse.newSuccessResponse(value));
        } catch (Exception e) {
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }

    @JSMethod
    public void getItem(String key, int defaultValue, JSCallback callback) {
        try {
            // The int default is read back into a long, so the reply carries a long.
            long value = WeexSDKManager.getInstance().getDataKeeper().get(key, defaultValue);
            sendResultToWeex(callback, HybridResponse.newSuccessResponse(value));
        } catch (Exception e) {
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }

    private HybridResponse getItem(String key, Object defaultValue) {
        // The untyped get returns null for a key with nothing stored, and then the caller's
        // default is used.
        Object value = WeexSDKManager.getInstance().getDataKeeper().get(key);
        if(value == null){
            value = defaultValue;
        }
        HybridResponse hybridResponse;
        // Fails only when both the stored value and the default are null, answering with a failure
        // flag and a message.
        if (value == null) {
            hybridResponse = new HybridResponse(false);
            hybridResponse.message = "读取失败";
        } else {
            hybridResponse = new HybridResponse(true);
            // The found value is wrapped so the response data has the CNHybridStorage shape.
            CNHybridStorage hybridStorage = new CNHybridStorage(value);
            hybridResponse.data = hybridStorage;
        }
        return hybridResponse;
    }

    public void setItem(String key, String value, JSCallback callback) {
        try {
            WeexSDKManager.getInstance().getDataKeeper().put(key, value);
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }

    public void setItem(String key, int value, JSCallback callback) {
        try {
            WeexSDKManager.getInstance().getDataKeeper().put(key, value);
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }

    @JSMethod
    public void setItem(String key, Object value, JSCallback callback) {
        try {
            WeexSDKManager.getInstance().getDataKeeper().put(key, value);
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }

    @JSMethod
    public void removeItem(String key, JSCallback callback) {
        try {
            // Removal is a put of null, so a later Object read finds null and falls back to the
            // default.
            WeexSDKManager.getInstance().getDataKeeper().put(key, null);
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actions = new ArrayList<>();
        actions.add(ACTION_GET);
        actions.add(ACTION_PUT);
        actions.add(ACTION_REMOVE);
        return actions;
    }

    @Override
    protected boolean onH5Event(H5Event event, H5BridgeContext bridgeContext) {
        boolean consumed = false;
        JSONObject data = getH5Data(event);
        String key;
        // Missing data gets 1004, and the handler returns false.
        if(data == null){
            sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1004, "data is null!"));
        }else{
            key = data.getString("key");
            // An absent or empty key gets 1004 and returns false without reaching the switch.
            if(TextUtils.isEmpty(key)){
                sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1004, "缺少key关键字！"));
            }else{
                // consumed is set to true after this switch, so every method name that reaches it
                // returns true. That includes unknown names, which get no reply.
                switch (getH5Method(event)){
                    case ACTION_GET:
                        Object defaultValue = data.get("defaultValue");
                        sendResultToH5(bridgeContext, getItem(key, defaultValue));
                        break;
                    case ACTION_PUT:
                        // The stored value keeps whatever type fastjson parsed, so a number stays
                        // a number and a nested object stays an object.
                        Object value = data.get("value");
                        WeexSDKManager.getInstance().getDataKeeper().put(key, value);
                        sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse());
                        break;
                    case ACTION_REMOVE:
                        WeexSDKManager.getInstance().getDataKeeper().put(key, null);
                        sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse());
                        break;
                    default:
                        consumed = false;
                        break;
                }
                consumed = true;
            }
        }
        return consumed;
    }
}
