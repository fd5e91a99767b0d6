package com.prisalin.ydx5webview.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import com.alibaba.fastjson.JSON;
import com.prisalin.ydx5webview.jsbridge.adapter.IH5CommonResAdapter;
import com.prisalin.ydx5webview.jsbridge.adapter.IH5ImgLoaderAdapter;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.callback.YdOnReturnValue;
import com.prisalin.ydx5webview.jsbridge.config.InitConfig;
import com.prisalin.ydx5webview.jsbridge.defalult.DefaultView;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * H5 容器的 WebView（系统内核）。
 * <p>
 * 页面调用原生模块：页面加载完成后注入 window.ydBridge，页面执行
 * {@code ydBridge.call("模块名.方法名", 参数, function(value){...})}，经 JavascriptInterface
 * {@link JsBridge#call(String, String)}（对象名 {@value #BRIDGE_NAME}，参数为
 * {"data":参数,"callbackId":"回调id"}）找到 YdH5ModuleManager 中按名注册的模块，在主线程调用其
 * 带 @JavascriptInterface 的同名方法；方法中 YdCompletionHandler.complete(value) 的值通过
 * {@code ydBridge._complete(回调id, value)} 回到页面的回调函数。
 * <p>
 * 原生调用页面：{@link #callHandler} 调用页面以 {@code ydBridge.register(name, fn)} 注册的函数。
 */
public class YdWebView extends WebView {
    private static final String TAG = "YdWebView";
    public static final String BRIDGE_NAME = "_ydbridge";
    static final String BRIDGE_JS = "(function(){if(window.ydBridge)return;var cbs={},seq=0;"
            + "window.ydBridge={handlers:{},"
            + "call:function(method,data,cb){var id='';if(typeof cb==='function'){id='cb'+(++seq);cbs[id]=cb;}"
            + "return JSON.parse(window." + BRIDGE_NAME + ".call(method,JSON.stringify({data:data===undefined?null:data,callbackId:id})));},"
            + "register:function(name,fn){this.handlers[name]=fn;},"
            + "_complete:function(id,value){var cb=cbs[id];if(cb){delete cbs[id];cb(value);}}};})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private H5SdkInstance mH5SdkInstance;
    private DefaultView.ProgressBarView mProgressBarView;

    public YdWebView(Context context) {
        super(context);
        init();
    }

    public YdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
        setWebViewClient(new BridgeWebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBarView != null) {
                    mProgressBarView.onProgress(newProgress);
                }
            }
        });
    }

    public void setH5SdkInstance(H5SdkInstance instance) {
        this.mH5SdkInstance = instance;
        if (instance != null) {
            instance.setVar1(this);
        }
    }

    /**
     * 在页面顶部显示加载进度条
     */
    public void setProgressBarView(DefaultView.ProgressBarView progressBarView, Context context) {
        this.mProgressBarView = progressBarView;
        if (progressBarView != null) {
            int height = (int) (3 * context.getResources().getDisplayMetrics().density);
            addView(progressBarView.createView(context),
                    new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        }
    }

    /**
     * 调用页面注册的 JS handler，handler 收到其返回值的 JSON 文本
     */
    @SuppressWarnings("unchecked")
    public <T> void callHandler(String name, Object[] args, final YdOnReturnValue<T> handler) {
        JSONArray jsArgs = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                jsArgs.put(toJsValue(arg));
            }
        }
        final String script = "(function(){var h=window.ydBridge&&ydBridge.handlers[" + JSONObject.quote(name)
                + "];return h?h.apply(null," + jsArgs + "):null;})()";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, handler == null ? null : new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        handler.onValue((T) value);
                    }
                });
            }
        });
    }

    private void completeCallback(String callbackId, Object value) {
        final String script = "window.ydBridge&&ydBridge._complete(" + JSONObject.quote(callbackId) + ","
                + toJsLiteral(value) + ");";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static Object toJsValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        try {
            String json = JSON.toJSONString(value);
            return json.startsWith("[") ? new JSONArray(json) : new JSONObject(json);
        } catch (JSONException e) {
            return String.valueOf(value);
        }
    }

    private static String toJsLiteral(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        return JSON.toJSONString(value);
    }

    private static Method findBridgeMethod(Class<?> moduleClass, String methodName) {
        for (Method method : moduleClass.getMethods()) {
            if (!method.getName().equals(methodName) || method.getAnnotation(JavascriptInterface.class) == null) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 1 || (types.length == 2 && types[1].isAssignableFrom(YdCompletionHandler.class))) {
                return method;
            }
        }
        return null;
    }

    /**
     * 页面调用原生模块的入口，以 {@value #BRIDGE_NAME} 注入页面
     */
    public class JsBridge {

        /**
         * @param method "模块名.方法名"
         * @param argStr {"data":参数,"callbackId":"回调id"}，callbackId 为空时不回调页面
         * @return {"code":0} 表示已派发，否则 {"code":-1,"msg":原因}
         */
        @JavascriptInterface
        public String call(String method, String argStr) {
            int dot = method == null ? -1 : method.lastIndexOf('.');
            if (dot <= 0 || dot == method.length() - 1) {
                return result(-1, "方法名应为 模块名.方法名");
            }
            final String moduleName = method.substring(0, dot);
            final String methodName = method.substring(dot + 1);
            final H5SdkInstance instance = mH5SdkInstance;
            if (instance == null) {
                return result(-1, "页面未绑定H5SdkInstance");
            }
            Class<? extends BaseH5Module> moduleClass = YdH5ModuleManager.getInstance().getModuleClass(moduleName);
            if (moduleClass == null) {
                return result(-1, "模块 " + moduleName + " 未注册");
            }
            final Method target = findBridgeMethod(moduleClass, methodName);
            if (target == null) {
                return result(-1, "模块 " + moduleName + " 没有方法 " + methodName);
            }
            final Object data;
            final String callbackId;
            try {
                JSONObject payload = TextUtils.isEmpty(argStr) ? new JSONObject() : new JSONObject(argStr);
                Object value = payload.opt("data");
                data = value == JSONObject.NULL ? null : value;
                callbackId = payload.optString("callbackId");
            } catch (JSONException e) {
                return result(-1, "参数不是合法的JSON");
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    invoke(instance, moduleName, target, data, callbackId);
                }
            });
            return result(0, null);
        }

        private void invoke(H5SdkInstance instance, String moduleName, Method target, Object data, final String callbackId) {
            BaseH5Module module = instance.getModule(moduleName);
            if (module == null) {
                Log.e(TAG, "模块 " + moduleName + " 创建失败");
                return;
            }
            try {
                if (target.getParameterTypes().length == 1) {
                    target.invoke(module, data);
                } else {
                    target.invoke(module, data, new YdCompletionHandler<Object>() {
                        @Override
                        public void complete(Object value) {
                            if (!TextUtils.isEmpty(callbackId)) {
                                completeCallback(callbackId, value);
                            }
                        }
                    });
                }
            } catch (InvocationTargetException e) {
                Log.e(TAG, moduleName + "." + target.getName() + " 执行异常", e.getCause());
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Log.e(TAG, moduleName + "." + target.getName() + " 无法调用", e);
            }
        }

        private String result(int code, String msg) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", code);
                if (msg != null) {
                    result.put("msg", msg);
                }
            } catch (JSONException ignored) {
            }
            return result.toString();
        }
    }

    private final class BridgeWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (YdH5ConfigManager.getInstance().isBlockImageEnable()) {
                getSettings().setBlockNetworkImage(true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            getSettings().setBlockNetworkImage(false);
            evaluateJavascript(BRIDGE_JS, null);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            InitConfig config = H5SdkEngine.getInstance().getInitConfig();
            if (config == null) {
                return null;
            }
            com.tencent.smtt.export.external.interfaces.WebResourceRequest x5Request = new X5Request(request);
            com.tencent.smtt.export.external.interfaces.WebResourceResponse response = null;
            IH5ImgLoaderAdapter imgAdapter = config.getH5ImgLoaderAdapter();
            if (imgAdapter != null) {
                response = imgAdapter.loadRes(x5Request);
            }
            IH5CommonResAdapter commonResAdapter = config.getH5CommonResAdapter();
            if (response == null && commonResAdapter != null) {
                response = commonResAdapter.loadRes(x5Request);
            }
            if (response == null) {
                return null;
            }
            int code = response.getStatusCode();
            if (code >= 100 && code <= 599 && !TextUtils.isEmpty(response.getReasonPhrase())) {
                return new WebResourceResponse(response.getMimeType(), response.getEncoding(), code,
                        response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
            }
            return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
        }
    }

    /**
     * 把系统 WebView 的资源请求交给以 X5 类型定义的资源适配器
     */
    private static final class X5Request implements com.tencent.smtt.export.external.interfaces.WebResourceRequest {
        private final WebResourceRequest request;

        X5Request(WebResourceRequest request) {
            this.request = request;
        }

        @Override
        public Uri getUrl() {
            return request.getUrl();
        }

        @Override
        public boolean isForMainFrame() {
            return request.isForMainFrame();
        }

        @Override
        public boolean isRedirect() {
            return request.isRedirect();
        }

        @Override
        public boolean hasGesture() {
            return request.hasGesture();
        }

        @Override
        public String getMethod() {
            return request.getMethod();
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return request.getRequestHeaders();
        }
    }
}
