package com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView：页面通过 window.JsBridge.callHandler(处理器名, 参数, 回调id) 调用按名注册的
 * BridgeHandler，处理结果通过 window.JsBridge_callback(回调id, 结果) 回到页面。
 */
public class BridgeWebView extends WebView {

    public static final String BRIDGE_NAME = "JsBridge";
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /**
     * 注册原生处理器
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    private class Bridge {
        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = mHandlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(final String result) {
                            if (callbackId == null || callbackId.isEmpty()) {
                                return;
                            }
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript("window." + BRIDGE_NAME + "_callback && window." + BRIDGE_NAME + "_callback("
                                            + JSONObject.quote(callbackId) + "," + JSONObject.quote(result) + ")", null);
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
