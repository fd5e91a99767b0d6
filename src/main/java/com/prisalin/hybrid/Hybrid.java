/*
 * Decides which URL a hybrid page should open, and reports it through HybridlResCallback along
 * with the module name, the version and an online flag. getMixUrl matches an H5 URL to an action,
 * and getMixUrlByAction looks that action up in the remote router config. getLocalUrlByHtml then
 * extracts a module name and a file name from the configured js value. Finally, getLocalUrl asks
 * H5ConfigOperate for an offline URL when the local server is running, or asks the config center's
 * h5Config for an online URL otherwise. Most outcomes are posted to the main thread through one
 * Handler, and failed lookups fall back to the original H5 URL or to a null URL.
 */
package com.prisalin.hybrid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.h5zcache.callback.H5LocalResCallback;
import com.prisalin.h5zcache.config.H5ConfigOperate;
import com.prisalin.hybrid.callback.HybridlResCallback;
import com.prisalin.hybrid.utils.StringUtils;

/**
 * 混合应用入口；用于获取混合URL和混合类型
 */

public class Hybrid {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile Hybrid instace;
    private Context mContext;
    private Handler mHandler;
    /**
     * Minimum number of parts a match result must have: a first value and a second value.
     */
    public static final int SIZE_2 = 2;

    private Hybrid(Context context) {
        // Keeps the application context, so the singleton does not keep an Activity alive.
        this.mContext = context.getApplicationContext();
        // Results are posted to the main looper, so callbacks posted through this handler run on
        // the main thread.
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单例实体
     *
     * @return Hybrid单例实体对象
     */
    public static Hybrid getInstance(Context context) {
        // Only the context from the first call is used; the context passed to later calls is
        // ignored.
        if (instace == null) {
            synchronized (Hybrid.class) {
                if (instace == null) {
                    instace = new Hybrid(context);
                }
            }
        }
        return instace;
    }

    /**
     * 根据模块名称、文件名称获取h5URL,包含离线包h5URL与在线URL
     *
     * @param h5OnlineUrl 独立H5页面的http地址,非H5页面为null
     * @param moduleName webserver里面约定,对应离线商城H5离线地址,moduleName不能为空
     * @param fileName   webserver里面约定,对应离线商城H5离线地址,fileName不能为空
     * @param callback   H5URL结果回调
     */
    public void getLocalUrl(final String h5OnlineUrl, final String moduleName, final String fileName, final HybridlResCallback callback) {
        // Any exception here, including those from the two checks below, is only printed, and the
        // callback is never called.
        try {
            if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(fileName)) {
                throw new NullPointerException("moduleName或者fileName不能为空");
            }
            if (mContext == null) {
                throw new NullPointerException("Hybrid中mContext不能为空");
            }
            // 本地服务器启动状态，获取离线包URL
            if (HybridInit.getInstance().getServerStatus()) {
                getOfflineH5Url(h5OnlineUrl, moduleName, fileName, callback);
            }else if(TextUtils.isEmpty(h5OnlineUrl)){
                getConfigOnlineUrl(moduleName,callback);
            } else {
                // 本地服务器未启动
                callback.onResultListener(h5OnlineUrl, null, null, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取在线h5URL
     * @param moduleName 模块名称
     * @param callback 回调
     */
    private void getConfigOnlineUrl(final String moduleName, final HybridlResCallback callback) {
        try {
            // The "h5Config" entry is read as an object keyed by module name, where each value has
            // an onlineUrl field. For example, {"shop":{"onlineUrl":U}} with moduleName shop
            // reports U as online, while a missing module reports null with isOnline false.
            ConfigCenterHelper.getInstance().getConfig("h5Config",
                    new ConfigCenterHelper.ConfigListener() {
                        @Override
                        public void onSuccess(String s) {
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getJSONObject(moduleName) != null) {
                                String onlineUrl = jsonObject.getJSONObject(moduleName).getString("onlineUrl");
                                onResultCallbackDeal(onlineUrl, null, null, true, callback);
                            } else {
                                onResultCallbackDeal(null, null, null, false, callback);
                            }
                        }

                        @Override
                        public void onFail(String s) {
                            onResultCallbackDeal(null, null, null, false, callback);
                        }
                    }, "h5_app_download_state");
        }catch (Exception e){
            onResultCallbackDeal(null, null, null, false, callback);
        }

    }

    /**
     * 获取离线包URL
     *
     * @param h5OnlineUrl 独立H5页面的http地址,非H5页面为null
     * @param moduleName  webserver里面约定,对应离线商城H5离线地址,moduleName不能为空
     * @param fileName    webserver里面约定,对应离线商城H5离线地址,fileName不能为空
     * @param callback    H5URL结果回调
     */
    private void getOfflineH5Url(final String h5OnlineUrl, final String moduleName, final String fileName, final HybridlResCallback callback) {
        H5ConfigOperate.getInstance(mContext).getH5LocalUrl(h5OnlineUrl, moduleName, fileName, new H5LocalResCallback() {
            @Override
            public void onResult(final String res, final String moduleName, final String version) {
                // Results are dropped when the callback or the handler is null.
                if (!TextUtils.isEmpty(res)) {
                    if (callback != null && mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Any result starting with "http" counts as online; anything else
                                // is reported as offline.
                                boolean isOnline = res.startsWith(HybridConstants.CHAR_HTTP) || res.startsWith(HybridConstants.CHAR_HTTPS);
                                callback.onResultListener(res, moduleName, version, isOnline);
                            }
                        });

                    }
                } else if (callback != null && mHandler != null) {
                    // An empty offline result falls back to the caller's online URL, which is null
                    // for lookups that start from getLocalUrlByHtml.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResultListener(h5OnlineUrl, null, null, true);
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据action获取原生与本地url
     * @param action action
     * @param callback 回调
     */
    public void getMixUrlByAction(final String action, final HybridlResCallback callback) {
        try {
            if (TextUtils.isEmpty(action)) {
                throw new NullPointerException("action不能为空");
            }
            // The router config is requested for this action under "pages". Only a reply whose
            // type is "h5" and whose js value is non-empty goes on to getLocalUrlByHtml; every
            // other reply, or a failure, reports a null URL with isOnline false. For example,
            // {"type":"h5","js":J} continues with J.
            ConfigCenterHelper.getInstance().getConfig(HybridConstants.REMOTE_CONFIG_ROUTER, new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject != null && jsonObject.containsKey(HybridConstants.REMOTE_CONFIG_ROUTER_TYPE)) {
                            if ("h5".equals(jsonObject.getString(HybridConstants.REMOTE_CONFIG_ROUTER_TYPE))) {
                                if (jsonObject.containsKey(HybridConstants.REMOTE_CONFIG_ROUTER_JS)) {
                                    String js = jsonObject.getString(HybridConstants.REMOTE_CONFIG_ROUTER_JS);
                                    if (!TextUtils.isEmpty(js)) {
                                        getLocalUrlByHtml(js, callback);
                                    } else {
                                        onResultCallbackDeal(null, null, null, false, callback);
                                    }
                                } else {
                                    onResultCallbackDeal(null, null, null, false, callback);
                                }
                            } else {
                                onResultCallbackDeal(null, null, null, false, callback);
                            }
                        } else {
                            onResultCallbackDeal(null, null, null, false, callback);
                        }
                    } else {
                        onResultCallbackDeal(null, null, null, false, callback);
                    }
                }

                @Override
                public void onFail(String s) {
                    onResultCallbackDeal(null, null, null, false, callback);
                }
            }, HybridConstants.REMOTE_CONFIG_ROUTER_PAGES, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据标签获取离线包URL
     * @param js 标签
     * @param callback 回调
     */
    public void getLocalUrlByHtml(String js, HybridlResCallback callback) {
        // result[0] is taken as the module name and result[1] as the file name. A failed match
        // reports a null URL with isOnline true, unlike the failure paths of the config lookups.
        String[] result = StringUtils.matchLocalByAction(js);
        if (result == null || result.length < SIZE_2) {
            onResultCallbackDeal(null, null, null, true, callback);
        } else {
            String moduleName = result[0];
            String fileName = result[1];
            // Because the online URL is null, getLocalUrl turns to the config center when the
            // server is down.
            getLocalUrl(null, moduleName, fileName, callback);
        }
    }

    /**
     * 根据h5Url获取混合应用URL和混合应用类型结果
     * @param h5Url H5url
     * @param callback 回调
     */
    public void getMixUrl(final String h5Url, final HybridlResCallback callback) {
        try {
            if (TextUtils.isEmpty(h5Url)) {
                throw new NullPointerException("h5Url不能为空");
            }
            // With no usable match, the H5 URL is returned unchanged as online. Otherwise only the
            // first part, the action, is used.
            String[] result = StringUtils.matchLocalResRules(h5Url);
            if (result == null || result.length < SIZE_2) {
                onResultCallbackDeal(h5Url, null, null, true, callback);
            } else {
                String action = result[0];
                getMixUrlByAction(action, new HybridlResCallback() {
                    @Override
                    public void onResultListener(String mixUrl, String moduleName, String version, boolean isOnline) {
                        // Any empty result from the action chain falls back to showing the
                        // original H5 URL as online.
                        if (TextUtils.isEmpty(mixUrl)) {
                            // 降级到h5URL展示
                            callback.onResultListener(h5Url, null, null, true);
                        } else {
                            callback.onResultListener(mixUrl, moduleName, version, isOnline);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调切换到主线程
     * @param mixUrl  混合应用URL
     * @param moduleName 模块名称（离线商城的模块名称，字符串）
     * @param version 模块版本号（离线商城的模块版本号，字符串）
     * @param callback 回调
     * @param isOnline 是否是在线应用
     */
    private void onResultCallbackDeal(final String mixUrl, final String moduleName, final String version, final boolean isOnline, final HybridlResCallback callback) {
        // A null callback or a null handler drops the result silently.
        if (callback != null && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResultListener(mixUrl,moduleName,version,isOnline);
                }
            });

        }
    }
}
