package com.prisalin.ydx5webview.jsbridge;

import android.content.Context;
import android.content.Intent;

import com.prisalin.ydx5webview.jsbridge.callback.H5ActivityLifecycle;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个 H5 页面的运行实例：持有页面的 Context 与 YdWebView，按模块名缓存本页面创建的模块实例，
 * 并把 Activity 生命周期、结果回调转发给 WebView 和这些模块
 */
public class H5SdkInstance implements H5ActivityLifecycle {
    private Context mContext;
    private YdWebView mWebView;
    private final Map<String, BaseH5Module> modules = new LinkedHashMap<>();

    public H5SdkInstance(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 本页面的 WebView
     */
    public YdWebView getVar1() {
        return mWebView;
    }

    public void setVar1(YdWebView webView) {
        this.mWebView = webView;
    }

    /**
     * 取本页面的模块实例，第一次调用时按 YdH5ModuleManager 中注册的类创建；模块未注册或创建失败时返回 null
     */
    public synchronized BaseH5Module getModule(String name) {
        BaseH5Module module = modules.get(name);
        if (module == null) {
            Class<? extends BaseH5Module> moduleClass = YdH5ModuleManager.getInstance().getModuleClass(name);
            if (moduleClass == null) {
                return null;
            }
            try {
                module = moduleClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            module.setH5SdkInstance(this);
            modules.put(name, module);
        }
        return module;
    }

    private synchronized List<BaseH5Module> createdModules() {
        return new ArrayList<>(modules.values());
    }

    @Override
    public void onActivityCreate() {
        // 模块在页面第一次调用时才创建，这里没有需要处理的
    }

    @Override
    public void onActivityStart() {
        // 页面可见性由 onActivityResume / onActivityPause 处理
    }

    @Override
    public void onActivityResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onActivityPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onActivityStop() {
        // 页面可见性由 onActivityResume / onActivityPause 处理
    }

    @Override
    public void onActivityDestroy() {
        for (BaseH5Module module : createdModules()) {
            module.onActivityDestroy();
        }
        synchronized (this) {
            modules.clear();
        }
        mWebView = null;
    }

    /**
     * 返回键：页面有历史记录时回退一页
     */
    @Override
    public void onActivityBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseH5Module module : createdModules()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BaseH5Module module : createdModules()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
