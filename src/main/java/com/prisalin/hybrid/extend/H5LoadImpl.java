/*
 * Resolves a page address into a URL that a YdWebView can load, then loads it. Direct and router
 * requests either load an address containing "http" as it is, or ask Hybrid for a lookup. The
 * lookup's callback reports either a remote path or a zip package name plus version. Packages are
 * served through a localhost URL built from HybridInit's web server port. Every load passes
 * through loadH5Page, which copies the params into the WebView cookie store for the target host
 * when params are given, loads the URL, exposes the params as JSON to page script under the name
 * navigatorInfo, and reports the URL to the callback.
 */
package com.prisalin.hybrid.extend;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.prisalin.hybrid.Hybrid;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.hybrid.callback.H5LoadCallback;
import com.prisalin.hybrid.callback.H5LoadContact;
import com.prisalin.hybrid.callback.HybridlResCallback;
import com.prisalin.hybrid.module.NavigatorInfoInterface;
import com.prisalin.ydx5webview.jsbridge.YdWebView;

import java.util.Map;

public class H5LoadImpl implements H5LoadContact {

    /**
     * Used to reach Hybrid for lookups and to create the CookieSyncManager.
     */
    private Context mContext;
    private YdWebView mYdWebView;

    public H5LoadImpl(Context context, YdWebView webView) {
        this.mContext = context;
        this.mYdWebView = webView;
    }

    /**
     * 直接载入链接
     *
     * @param url     链接
     * @param onceUrl 是否通过action查找链接
     * @param params  参数
     * @param l       回调
     */
    @Override
    public void loadH5ByDirectPush(String url, boolean onceUrl, Map<String, Object> params, H5LoadCallback l) {
        // An empty or null url is ignored and the callback is never called.
        if (!TextUtils.isEmpty(url)) {
            // onceUrl selects the action-based lookup; otherwise the mixed lookup in loadH5
            // resolves the url.
            if (onceUrl) {
                loadH5ByAction(url, params, l);
            } else {
                loadH5(url, params, l);
            }
        }

    }

    /**
     * 通过网页找到本地服务链接地址
     *
     * @param url       路由路径
     * @param filterMap 参数
     * @param l         回调
     */
    @Override
    public void loadH5ByRouterPush(String url, Map<String, Object> filterMap, H5LoadCallback l) {
        if (!TextUtils.isEmpty(url)) {
            // Since "https" contains "http", this reduces to one test: a url containing "http"
            // anywhere is loaded as is, and anything else is resolved through Hybrid as a route.
            if (!url.contains("https") && !url.contains("http")) {
                Hybrid.getInstance(mContext)
                        .getLocalUrlByHtml(url, new HybridlResCallback() {
                            @Override
                            public void onResultListener(String remotePath, String zipName, String version, boolean isServer) {

                                // isServer picks the remote path; otherwise the package name and
                                // version are served from the local server.
                                if (isServer) {
                                    loadH5Page(mYdWebView, remotePath, filterMap, l);
                                } else {
                                    loadLocal(zipName, version, filterMap, l);
                                }
                            }
                        });

            } else {
                loadH5Page(mYdWebView, url, filterMap, l);
            }
        }
    }

    /**
     * 载入本地链接地址
     *
     * @param zipName zip包名称
     * @param version 版本号
     * @param params  参数
     * @param l       回调
     */
    @Override
    public void loadLocal(String zipName, String version, Map<String, Object> params, H5LoadCallback l) {

        // Builds a fresh localhost URL for the package, so the page is always loaded through the
        // local web server.
        String url = getLocalServer(zipName, version);

        loadH5Page(mYdWebView, url, params, l);
    }


    /**
     * 返回本地服务地址
     *
     * @param zipName zip包名
     * @param version 版本号
     * @return 地址
     */
    public String getLocalServer(String zipName, String version) {
        return "http://localhost:" + HybridInit.getInstance().getWebServerPort() + "/ydH5?name=" + zipName
                + "&version=" + version + "&time=" + System.currentTimeMillis();
    }

    /**
     * 加载页面
     */
    public void loadH5Page(YdWebView ydWebView, String url, Map<String, Object> params, H5LoadCallback l) {
        // Without a WebView nothing is loaded and the callback is not called.
        if (ydWebView == null) {
            return;
        }
        // Cookies are written only when params exist and the URL has a host; for a local package
        // URL the host is localhost, so the params become localhost cookies.
        if (!TextUtils.isEmpty(url) && params != null) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                // syncCookie receives only the host, not the full URL.
                syncCookie(host, params);
            }
        }
        ydWebView.loadUrl(url);
        // The params reach page script as one JSON string through NavigatorInfoInterface.
        ydWebView.addJavascriptInterface(new NavigatorInfoInterface(JSON.toJSONString(params)), "navigatorInfo");
        if (l != null) {
            l.onLoad(url);
        }
    }

    /**
     * 同步cookie
     */
    public void syncCookie(String url, Map<String, Object> params) {
        //           添加cookie同步
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Every cookie in the store is cleared before writing, so cookies from earlier loads do
        // not survive a load that carries params.
        cookieManager.removeAllCookie();
        //遍历params参数
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each entry's string form is passed as a raw cookie string for the host.
            cookieManager.setCookie(url, entry.toString());
        }

        // Flushes the cookie changes made above.
        CookieSyncManager.getInstance().sync();

    }

    /**
     * 通过网页找到本地或服务链接地址
     *
     * @param url       路由路径
     * @param filterMap 参数
     * @param l         回调
     */
    private void loadH5ByAction(String url, Map<String, Object> filterMap, H5LoadCallback l) {

        // Exceptions thrown while starting the lookup are only printed, and the callback l is then
        // never invoked.
        try {
            if (TextUtils.isEmpty(url)) return;
            Hybrid.getInstance(mContext)
                    .getMixUrlByAction(url, new HybridlResCallback() {
                        @Override
                        public void onResultListener(String remotePath, String path, String version, boolean isServer) {

                            if (isServer) {
                                loadH5Page(mYdWebView, remotePath, filterMap, l);
                            } else {
                                loadLocal(path, version, filterMap, l);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查找加载的路径
     */
    public void loadH5(String url, Map<String, Object> filterMap, H5LoadCallback l) {

        try {
            // Same flow as loadH5ByAction, but it uses the mixed lookup and gets Hybrid through
            // the application context.
            Hybrid.getInstance(mContext.getApplicationContext())
                    .getMixUrl(url, new HybridlResCallback() {
                        @Override
                        public void onResultListener(String remotePath, String path, String version, boolean isServer) {

                            if (isServer) {
                                loadH5Page(mYdWebView, remotePath, filterMap, l);
                            } else {
                                loadLocal(path, version, filterMap, l);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
