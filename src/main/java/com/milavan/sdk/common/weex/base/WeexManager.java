package com.milavan.sdk.common.weex.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.one.hybrid.WeexSDKManager;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.weex.extend.module.CNCDispatcher;
import com.milavan.sdk.common.weex.extend.module.CNWXLoadingProgressModule;
import com.milavan.sdk.common.weex.extend.module.CNWXLocationModule;
import com.milavan.sdk.common.weex.extend.module.CNWXMessageBoxModule;
import com.milavan.sdk.common.weex.extend.module.CNWXModalModule;
import com.milavan.sdk.common.weex.extend.module.CNWXOCRModule;
import com.milavan.sdk.common.weex.extend.module.CNWXPickerModule;
import com.milavan.sdk.common.weex.extend.module.CNWXToastModule;
import com.milavan.sdk.common.weex.extend.module.CNWXUploadModule;
import com.milavan.sdk.common.weex.extend.module.CNWXUrlRouterModule;
import com.milavan.sdk.common.weex.extend.module.CNWXUserTrackModule;
import com.milavan.sdk.common.weex.extend.module.CNWXWidgetModule;
import com.milavan.sdk.common.weex.model.CNWXResponse;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the weex engine with the SDK's modules, and keeps the callbacks of weex pages that are
 * answered more than once.
 */
public class WeexManager {

    private static final String TAG = "WeexManager";
    public static final String APP_NAME = "courier-sdk";
    public static final String APP_GROUP = "courier-products";

    private static final Map<String, JSCallback> CALLBACKS = new HashMap<>();

    public static void init(Context context, boolean isDebug) {
        WeexSDKManager.getInstance().initialize((Application) context.getApplicationContext(), isDebug, APP_NAME, APP_GROUP);
        register(CNWXModalModule.class);
        register(CNWXToastModule.class);
        register(CNWXLoadingProgressModule.class);
        register(CNWXUploadModule.class);
        register(CNWXMessageBoxModule.class);
        register(CNWXOCRModule.class);
        register(CNWXLocationModule.class);
        register(CNWXPickerModule.class);
        register(CNWXUrlRouterModule.class);
        register(CNWXUserTrackModule.class);
        register(CNWXWidgetModule.class);
        register(CNCDispatcher.class);
    }

    private static void register(Class<? extends WXModule> module) {
        if (!WXSDKEngine.registerModule(module.getSimpleName(), module)) {
            Log.w(TAG, "module not registered: " + module.getSimpleName());
        }
    }

    public static void registAction(String name, CNCDispatcher.Action action) {
        CNCDispatcher.registerAction(name, action);
    }

    public static synchronized void addCallback(String id, JSCallback callback) {
        CALLBACKS.put(id, callback);
    }

    public static synchronized JSCallback getCallback(String id) {
        return CALLBACKS.get(id);
    }

    /**
     * The response as weex reads it: success, message, error and data (JSON text is parsed).
     */
    public static Map<String, Object> getResponseMap(CNWXResponse response) {
        Map<String, Object> map = new HashMap<>();
        Object data = response.data;
        if (data == null) {
            data = new HashMap<String, Object>();
        } else if (data instanceof String) {
            String text = ((String) data).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    data = JSON.parse(text);
                } catch (Exception e) {
                    data = response.data;
                }
            }
        }
        map.put("data", data);
        map.put("success", response.success);
        map.put("error", response.error);
        map.put("message", response.message);
        return map;
    }
}
