/*
 * Sets up an Android WebView for the app's H5 pages and sends order-detail links to native order
 * screens. initWebSettings stores the context and installs the settings, a JavaScript bridge and
 * the two client objects held in the fields, so it has to run before pages load, since the dialog
 * and title code use that context. The view client shows a loading dialog when a page starts and
 * hides it when the page finishes, then sets the host activity's title bar from the page title. A
 * link holding the order-detail marker is not loaded; its order id is stored and sent in an
 * order-detail request, and the response picks a native detail screen by order status. Static and
 * instance helpers clear the on-disk web caches and sync or clear cookies.
 */
package com.prisalin.clddst.common.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.widget.dialog.YDPCustomDialog;
import com.prisalin.clddst.basecommon.utils.YDPFileUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.base.YDJavascript;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.function.home.activity.YDPHelpCenterActivity;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.my.activity.YDPKnightCollegeActivity;

import java.io.File;

/**
 * 骑士WebView
 */
public class YDPHtmlManager {


    private static final String TAG = YDPHtmlManager.class.getSimpleName();
    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;
    /**
     * The path is built by plain string concatenation onto the cache directory, and
     * initWebSettings and clearCache both use this same value.
     */
    private static final String WEB_CACHE_DIR = YDPFileUtils.getCacheDir() + "webCache"; // 网页缓存目录;
    private static final String LOCATION_DATABASE_DIR = YDPFileUtils.getCacheDir() + "webLocationDatabase"; // 网页定位数据缓存目录;
    /**
     * Written by shouldOverrideUrlLoading and read both when the request is built and when its
     * response arrives, so the response opens whichever id was stored last.
     */
    private String orderId;
    private String mOrderStatus;
    private boolean isSetting;
    /**
     * Null until initWebSettings runs; showDialog and onPageFinished both use it, and
     * onPageFinished casts it to an activity class chosen by its class name.
     */
    private Context mContext;
    public YDPCustomDialog mDialog;

    /**
     * The clients are created once here; initWebSettings installs whatever the fields hold at that
     * moment, so the setters only affect WebViews configured after they are called.
     */
    public YDPHtmlManager() {
        mWebViewClient = new YDWebViewClient();
        mWebChromeClient = new YDWebChromeClient();
    }

    /**
     * h5页面跳转
     */
    public class YDWebViewClient extends WebViewClient {
        /**
         * 拦截页面跳转,订单详情链接打开对应的原生页面
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("http://clouds.knight.orderdetails")) { // 订单详情链接
                String[] split = url.split("=");
                orderId = split[1];
                YDPLogUtils.i(TAG, url.toString() + "===" + orderId);
                getArbitrationDetailByHttp();// 请求订单详情判断订单状态
            } else {
                YDPLogUtils.i(TAG, "url loading : " + url);
                // Other links load in this same WebView, and returning true below tells WebView
                // the app has handled the navigation itself.
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * 网页开始加载
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the dialog and each page finish hides it; showDialog reuses
            // one dialog instance across pages.
            showDialog("加载中...");
            Log.i("main", "start");
            YDPLogUtils.i(TAG, "page start : " + url);
        }

        /**
         * 网页加载完成
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideDialog();
            String title = view.getTitle();
            // Class.toString gives "class " plus the full name, and the text after the last dot is
            // the simple name, e.g. "class
            // com.prisalin.clddst.function.home.activity.YDPHelpCenterActivity" becomes
            // "YDPHelpCenterActivity".
            String className = mContext.getClass().toString();
            String substring = className.substring(className.lastIndexOf(".") + 1, className.length());
            if (substring.equals("YDPHelpCenterActivity")) { // 帮助中心H5
                ((YDPHelpCenterActivity) mContext).setTopTitleAndLeft(title,true);
                // Only when the page title equals the help center's own title is the top-left icon
                // replaced with the delete icon drawable.
                if ("帮助中心".equals(title)){
                    ((YDPHelpCenterActivity) mContext).mActionBarManager.setTopLeftImage(R.drawable.ydp_homepage_details_delete_icon);
                }
            } else if (substring.equals("YDPKnightCollegeActivity")) { // 骑士学院H5
                ((YDPKnightCollegeActivity) mContext).setTopTitleAndLeft(title, true);
                // Same title check as the help center branch, here for the knight college page
                // title.
                if ("骑士学院".equals(title)){
                    ((YDPKnightCollegeActivity) mContext).mActionBarManager.setTopLeftImage(R.drawable.ydp_homepage_details_delete_icon);
                }
            } else if (substring.equals("AccountCenterActivity")) {
            }
            YDPLogUtils.i(TAG, "page finish: " + url);
        }

        /**
         * 网页加载失败
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    /**
     * h5进度及定位权限处理
     */
    public class YDWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to every requesting origin without asking the user; retain is
            // false, so the grant is not remembered and this callback runs again on later
            // requests.
            callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

    }

    /**
     * initWebSettings(初始化webview配置项)
     *
     * @param context
     * @param webView
     */
    public void initWebSettings(Context context, WebView webView) {
        // The context is saved before the null check, so it is set even when no WebView is passed.
        mContext = context;
        if (null != webView) {
            WebSettings settings = webView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // JavaScript and DOM storage are enabled so page scripts can run and reach the bridge
            // added below.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAllowFileAccess(true);
            settings.setAppCachePath(WEB_CACHE_DIR);
            settings.setDatabaseEnabled(true);
            settings.setGeolocationDatabasePath(LOCATION_DATABASE_DIR);
            settings.setGeolocationEnabled(true);
            settings.setSupportZoom(true);
            // Page scripts can reach the YDJavascript object through the global name
            // "YDJavascript".
            webView.addJavascriptInterface(new YDJavascript(context, webView), "YDJavascript");
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            // Without these two calls none of the interception, loading dialog or title updates
            // above would take effect.
            webView.setWebViewClient(mWebViewClient);
            webView.setWebChromeClient(mWebChromeClient);

        }
    }

    /**
     * 设置缓存模式
     *
     * @param webView
     * @param cacheMode
     */
    public void setCacheMode(WebView webView, int cacheMode) {
        // Replaces the LOAD_DEFAULT mode set in initWebSettings; cacheMode takes the WebSettings
        // cache constants.
        if (null != webView) {
            webView.getSettings().setCacheMode(cacheMode);
        }
    }

    /**
     * loadUrl(加载url)
     *
     * @param webView
     * @param url
     */
    public void loadUrl(WebView webView, String url) {
        if (null != webView) {
            // URLs that the string helper reports as empty are skipped, so nothing is loaded for
            // them.
            if (!YDPStringUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * getArbitrationDetailByHttp(请求订单详情)
     */
    private void getArbitrationDetailByHttp() {
        YDPOrderDetailReq req = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request request = new YDPOrderDetailReq.Request();
        request.setOrderId(orderId);
        req.setData(request);
        // The action name and version go into the request body alongside the order id set above.
        req.setAction("capp.order.getOrder");
        req.setVersion("V1.0");
        // The post is asynchronous; its result comes back through onTrueMsg or onFalseMsg of the
        // task below.
        mArbitrationDetailTask.postStringAsync(req, true);
    }

    public YDPCHttpTask mArbitrationDetailTask = new YDPCHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq req, YDPOrderDetailRes res) {
            // With no data in the response body, no screen is opened.
            YDPOrderDetailRes.Response data = res.getBody().getData();
            if (data != null) {
                mOrderStatus = data.getOrder_status();
                // Statuses "3", "4" and "5" open the arrived, cancelled and abnormal order detail
                // screens; any other status opens nothing.
                switch (YDPStringUtils.checkString(mOrderStatus)) { // 根据订单状态打开对应的订单详情页
                    case "3":
                        YDPActivityStartManger.goToArriveredOrderDetailActivity(mContext, orderId, "");
                        break;
                    case "4":
                        YDPActivityStartManger.goToCancelOrderDetailActivity(mContext, orderId, "");
                        break;
                    case "5":
                        YDPActivityStartManger.goToAbnormaldOrderDetailActivity(mContext, orderId, "");
                        break;
                    default:
                        break;
                }
            }
        }

        // A failed request opens no screen and shows no message.
        @Override
        public void onFalseMsg(YDPOrderDetailReq req, YDPOrderDetailRes res) {

        }
    };


    /**
     * syncCookies(同步cookies)
     *
     * @param context
     * @param cookiesUrl
     */
    public void syncCookies(Context context, String cookiesUrl) {
        // createInstance has to run before CookieSyncManager.getInstance is used for the sync at
        // the end of this method.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are dropped first, then an empty cookie string is set for the given URL.
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(cookiesUrl, "");
        // Flushes the cookie changes made above to persistent storage.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * clearCookies(清除cookies)
     */
    public void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every stored cookie for every site, not just one URL.
        cookieManager.removeAllCookie();
    }

    /**
     * clearCache(清空缓存)
     */
    public static void clearCache() {
        // All cleanup sits in one try block, so an exception stops the remaining steps and only
        // prints a stack trace.
        try {
            File webCachefile = new File(WEB_CACHE_DIR);
            if (null != webCachefile && webCachefile.exists() && webCachefile.isDirectory()) {
                // File.delete removes only files and empty directories, so the directory itself
                // goes only once all its children are gone.
                File[] files = webCachefile.listFiles();
                for (File file : files) {
                    file.delete();
                }
                webCachefile.delete();
            }

            File databaseCachefile = new File(LOCATION_DATABASE_DIR);
            if (null != databaseCachefile && databaseCachefile.exists() && databaseCachefile.isDirectory()) {
                File[] files = databaseCachefile.listFiles();
                for (File file : files) {
                    file.delete();
                }
                databaseCachefile.delete();
            }

            // Context.deleteDatabase removes these named databases from the app's own database
            // storage and returns false if one does not exist.
            YDPUIUtils.getContext().deleteDatabase("webview.db");
            YDPUIUtils.getContext().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * getter method
     *
     * @return the mWebViewClient
     */

    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    /**
     * setter method
     *
     * @param mWebViewClient the mWebViewClient to set
     */

    public void setWebViewClient(WebViewClient mWebViewClient) {
        // Only the field changes; a WebView already set up by initWebSettings keeps its old
        // client.
        this.mWebViewClient = mWebViewClient;
    }

    /**
     * getter method
     *
     * @return the mWebChromeClient
     */

    public WebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    /**
     * setter method
     *
     * @param mWebChromeClient the mWebChromeClient to set
     */

    public void setWebChromeClient(WebChromeClient mWebChromeClient) {
        this.mWebChromeClient = mWebChromeClient;
    }

    /**
     * 显示加载框
     */
    public void showDialog(String title) {
        // The dialog is created once from mContext and reused, but a fresh loading view is
        // inflated and attached on every call.
        if (null == mDialog) {
            mDialog = new YDPCustomDialog(mContext);
        }
        View inflate = YDPUIUtils.inflate(mContext, R.layout.ydp_layout_loading_dialog);
        mDialog.setMessageView(inflate);
        mDialog.setTitle(title);
        mDialog.show();
    }

    /**
     * 取消加载框
     */
    public void hideDialog() {
        // Does nothing if showDialog has never run.
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }
}
