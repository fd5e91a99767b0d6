/*
 * Shows a chat web page in a WebView that is built in code and put first in a frame layout, which
 * it shares with a loading bar and any fullscreen view. init reads the "H5Url" and "H5Flag" extras
 * and passes the URL through initData to loadWeb. loadWeb sets up the WebView, writes cookies for
 * the URL, registers the script bridge, adds a JSON "params" query value unless the flag is "详情",
 * and loads the page. The WebViewClient routes each navigation: it closes the screen, opens a
 * logistics detail, loads same-host pages in place, or hands the link to another app. The chrome
 * client drives the loading animation, fullscreen views with orientation changes, and file
 * choosers, which onActivityResult completes.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.X5WebViewInstrumentation;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.YDToastUtils;
import com.prisalin.ralvodex.function.mine.PictureProgressBar;
import com.prisalin.ralvodex.function.weixin.net.GethtmlurlRes;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.ImJumpDetailManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 微聊H5页面打开
 */

public class ImChatHtmlActivity extends BaseActivity {
    /**
     * Request code for the single-Uri branch of onActivityResult, which is checked only below
     * Lollipop and answers mUploadMessage.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code sent with the chooser intent in onShowFileChooser; onActivityResult matches it
     * to answer uploadMessage.
     */
    public final static int REQUEST_SELECT_FILE = 100;
    private UserInfo mUserInfo;
    private WebView mWebView;
    /**
     * Sent to the page as the "appid" cookie in loadWeb.
     */
    private String mAppId = "ralvodex";
    private boolean isBanner;
    private ImageView iv_left;
    private View mCustomView;
    private MyWebChromeClient mMyWebChromeClient;
    /**
     * Kept by showCustomView and told onCustomViewHidden in hideCustomView, so the page leaves
     * fullscreen.
     */
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    private boolean showNavigation;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-file callback; only one is kept at a time, and each is answered once and then
     * cleared.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private PictureProgressBar ll_status_bar;
    private ValueAnimator valueAnimator;
    private FrameLayout webFrameLayout;
    private TextView tv_no_result;
    private boolean dzmd;
    private boolean yjtj;
    private boolean lyfk;
    private boolean zzf;
    private boolean advanceCharge;
    private boolean jsff;
    private boolean pf;
    private boolean isGOOD_ywy;
    private boolean isYwyzd;
    private GethtmlurlRes.GethtmlurlResBean.DataEntity data;
    /**
     * 顶部显示
     */
    private boolean isShowTitle;
    private String mShareUrl;
    private String isBack;
    private String html;
    private boolean isCollegeTitle, isCollegeDetailTitle, isPaymentTitle, isCollegeHome;
    private String H5Flag;
    private boolean isH5 = false;

    @Override
    protected void init() {
        super.init();
        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.im_webview);
        mUserInfo = CommonUtil.getCurrentUser();
        ll_status_bar = (PictureProgressBar) findViewById(R.id.ll_status_bar);
        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        // Built in code and added at index 0, so it is the frame's first child and draws beneath
        // any views added later, such as a fullscreen custom view.
        mWebView = new WebView(this);

        //添加进布局
        webFrameLayout.addView(mWebView, 0);
        ll_status_bar.setBackGroundColor(getResources().getColor(R.color.bg_yellow));
        // A 0 to 1000 run over 100 ms with no repeats; onProgressChanged restarts it on each
        // progress update below 100.
        valueAnimator = ValueAnimator.ofInt(0, 1000);
        valueAnimator.setDuration(100);
        valueAnimator.setRepeatCount(0);
        // H5Flag must be read before initData, because loadWeb uses it to decide whether to append
        // params; isStartHost reads "H5Url" again later.
        String url = getIntent().getStringExtra("H5Url");
        H5Flag = getIntent().getStringExtra("H5Flag");

        initData(url);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt makes the animated value an Integer, so parsing its text gives the same
                // int for the bar.
                ll_status_bar.setProgress(
                        Integer.parseInt(animation.getAnimatedValue().toString()));
                int currentPlayTime = ll_status_bar.getProgress();//当前进度
                int totalPlayTime = ll_status_bar.getMax(); //总进度
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        Window window = this.getWindow();
//清除透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
//设置状态栏颜色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor takes effect only when translucent status is cleared and system-bar
        // backgrounds are drawn, hence the two flag calls before it.
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        setActionBar(R.layout.common_top_bar);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.common_topbar);
        // The shared top bar is inflated by setActionBar and then hidden at once.
        relativeLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace calls bracket super.onCreate so activity creation is timed by the monitoring
        // agent.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData(String url) {
        // Logs the full launch URL before any params are appended.
        LogUtils.i("聊天地址", url);
        loadWeb(url);
    }

    private void loadWeb(String url) {
        // JavaScript must be on for the myjavascript bridge and the page's own scripts.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        mWebView.getSettings().setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        mWebView.getSettings().setDomStorageEnabled(true);//适应HTML5doc规范
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(false);//设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebView.getSettings().setSupportZoom(false);//设置是否支持变焦

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        //获取cookie实例
        CookieSyncManager.createInstance(mContext);
        // createInstance runs first so the CookieSyncManager.getInstance().sync() call below has
        // an instance to use.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are removed before new ones are written, so this session starts with
        // only the three cookies below added.
        cookieManager.removeSessionCookie();//删除session cookies
        //设置保存cookie
        cookieManager.setCookie(url, "token=" + mUserInfo.getToken());
        cookieManager.setCookie(url, "appver=" + AppInfoUtil.GetVersion(this));
        cookieManager.setCookie(url, "appid=" + mAppId);
        CookieSyncManager.getInstance().sync();

        // Registered before loadUrl so the page's scripts can reach the bridge under the name
        // myjavascript.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "myjavascript");

        // For any flag other than "详情", the user's company, id, mobile, dev value and token go
        // into the query. The join uses "&", so the incoming URL is expected to carry a query
        // already.
        if (!StringUtils.equals("详情", H5Flag)) {
            Map<String, String> map = new HashMap<>();
            map.put("empCompanyCode", mUserInfo.getCompany());
            map.put("empCode", mUserInfo.getEmpid());
            map.put("empMobile", mUserInfo.getMobile());
            map.put("empDEV", mUserInfo.getDev1());
            map.put("token", mUserInfo.getToken());

            String empinfo = new Gson().toJson(map);

            // Percent-encodes the JSON braces, quotes and colons so the whole object arrives as
            // one query value.
            String urlparams = Uri.encode(empinfo);

            url = url + "&params=" + urlparams;
        }
        //设置自定义UA
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "app" + "/" + "ybx");
        mWebView.loadUrl(url);
        // The analytics helper is given the same final URL that was loaded.
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);

        mMyWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mMyWebChromeClient);
        X5WebViewInstrumentation.setsetWebViewClient(mWebView, new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only this exact string closes the screen; no page load follows.
            if (url.equals("ralvodex:homepage")) {
                ImChatHtmlActivity.this.finish();
            } else if (url.contains("courier://")) {
                Uri uri = Uri.parse(url);
                String param = uri.getQueryParameter("goodTrackParams");

                if (!StringUtils.isEmpty(param)) {

                    try {
                        ImJumpDetailManager mImJumpDetailManager = new ImJumpDetailManager(mContext);
                        mImJumpDetailManager.getLogisticsDetailsData(param);
                        mImJumpDetailManager.setImJumpDetailListener(new ImJumpDetailManager.getOrderDetailListener() {
                            @Override
                            public void getLogisticsDetails() {
                            }
                        });
                    } catch (Exception e) {
                        UIUtils.showToastSafe("聊天卡片跳转失败");
                        ImChatHtmlActivity.this.finish();
                    }
                } else {
                    UIUtils.showToastSafe("暂无运单号");
                }

            } else if (isStartHost(url)) {
                view.loadUrl(url);
            } else {
                try {
                    // Other schemes and hosts go to the system; if no app can handle them, the
                    // failure is only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LogUtils.e("shouldOverrideUrlLoading", "no activity for url");
                }
            }


            // Returning true for every URL stops the WebView from navigating on its own, which is
            // why the same-host branch calls view.loadUrl itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            X5WebViewInstrumentation.webViewPageFinished(view, url);
            CookieManager cookieManager = CookieManager.getInstance();
            // Only whether a cookie string exists is logged, never its value.
            String CookieStr = cookieManager.getCookie(url);
            // 不输出cookie内容，避免token写入日志
            LogUtils.e("onPageFinished", "Cookies set = " + !StringUtils.isEmpty(CookieStr));
            super.onPageFinished(view, url);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Each error callback runs the default handling first, then reports the same arguments
            // to the instrumentation helper.
            X5WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
        WebResourceError error) {
            super.onReceivedError(view, request, error);
            X5WebViewInstrumentation.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
        WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            X5WebViewInstrumentation.onReceivedHttpError(view, request, response);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
        SslError error) {
            super.onReceivedSslError(view, handler, error);
            X5WebViewInstrumentation.onReceivedSslError(view, handler, error);
        }


        });


    }


    /**
     * Compares hosts without regard to case, so "A" and "a" match. It returns false if the extra
     * is missing or the URL has no host, as with a "tel:" link.
     */
    private boolean isStartHost(String url) {
        String start = getIntent().getStringExtra("H5Url");
        String host = start == null ? null : Uri.parse(start).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    //内部类
    public class AndroidtoJs {

        /**
         * WebView返回按钮
         */
        @JavascriptInterface
        public void kdy_HistoryBack() {
            // Lets the page close the screen when its own back button is tapped.
            ImChatHtmlActivity.this.finish();
        }


        /**
         * 新接口平台加密
         */
        @JavascriptInterface
        public String newEncryptWithOriginString(String encodeString) {
            // Input that fails CommonUtil.notNull yields an empty string, so the page always gets
            // a string back.
            String result = "";
            if (CommonUtil.notNull(encodeString)) {
                result = CommonUtil.encryptNewPlatforms(encodeString);
            }

            return result;
        }

        /**
         * 新接口平台解密
         */
        @JavascriptInterface
        public String newDecryptWithOriginString(String decodeString) {
            // Works like the encrypt method: input that fails notNull gives "", and anything else
            // goes to CommonUtil.decrypt.
            String result = "";
            if (CommonUtil.notNull(decodeString)) {
                result = CommonUtil.decrypt(decodeString);
            }
            return result;
        }

        /**
         * 拨打电话
         */
        @JavascriptInterface
        public void yd_system_callPhone(String str) {
            // The number is joined to "tel:" as given. ACTION_CALL is tried first; a
            // SecurityException falls back to the dialer with the number filled in.
            Uri data = Uri.parse("tel:" + str);
            Intent intent = new Intent("android.intent.action.CALL", data);
            try {
                startActivity(intent);
            } catch (SecurityException e) {
                startActivity(new Intent(Intent.ACTION_DIAL, data));
            }

        }


    }


    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            X5WebViewInstrumentation.setProgressChanged(webView, i);
            super.onProgressChanged(webView, i);
            // The bar follows the fixed animation, not the real percentage. Any value below 100
            // restarts the 0 to 1000 run and shows the bar, and 100 ends it and hides the bar.
            if (i == 100) {
                valueAnimator.end();
                ll_status_bar.setVisibility(View.GONE);

            } else {
                valueAnimator.start();
                ll_status_bar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // Shows the view the page asks for, such as fullscreen video, then forces landscape;
            // onConfigurationChanged then hides the status bar.
            showCustomView(view, callback);
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏
        }

        // For Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // An older pending callback is answered with null, which cancels it, so the page is
            // never left waiting.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;
            Intent intent = null;
            intent = fileChooserParams.createIntent();
            try {
                // The result comes back in onActivityResult under REQUEST_SELECT_FILE.
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                // Cleared so no later result is sent to it; returning false tells the WebView that
                // no chooser opened.
                uploadMessage = null;
                YDToastUtils.showShort("Cannot Open File Chooser");
                return false;
            }
            return true;
        }

        @Override
        public void onHideCustomView() {
            // Removes the fullscreen view, then forces portrait again, which brings the status bar
            // back through onConfigurationChanged.
            hideCustomView();
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//恢复窗口
        }
    }

    /**
     * 隐藏WebView的全屏布局
     */
    private void hideCustomView() {
        // The WebView is made visible even when no custom view is showing.
        mWebView.setVisibility(View.VISIBLE);
        if (mCustomView == null) {
            return;
        }
        mCustomView.setVisibility(View.GONE);
        webFrameLayout.removeView(mCustomView);
        // The callback is told after the view is removed; clearing mCustomView lets a later
        // showCustomView go ahead.
        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
    }

    /**
     * 展示变成横屏之后的WebView
     *
     * @param view
     * @param callback
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            // While a fullscreen view is showing, a second request is refused at once by telling
            // its callback it is hidden.
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        webFrameLayout.addView(view);
        mCustomViewCallback = callback;
        mWebView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Child views are removed and the WebView is detached from its parent before its
            // history is cleared and it is destroyed.
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.clearHistory();
            mWebView.destroy();
        }

        // These flags are reset before super.onDestroy runs.
        isShowTitle = false;
        isCollegeTitle = false;
        isCollegeDetailTitle = false;
        isPaymentTitle = false;
        isGOOD_ywy = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // While any of the three college flags is true, back does nothing. Otherwise it steps back
        // through web history and finishes on the first page.
        if (!isCollegeDetailTitle && !isCollegeTitle && !isCollegeHome) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fullscreen flags follow the orientation set by the custom view handlers; each case
        // clears the opposite flag before adding its own.
        switch (newConfig.orientation) {
            //竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//恢复显示状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            //横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏显示状态栏
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On Lollipop and later, only REQUEST_SELECT_FILE is handled and other codes are ignored;
        // below that, codes other than FILECHOOSER_RESULTCODE show a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == ImChatHtmlActivity.REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;

                // parseResult gives null when the user cancels, so the page learns that no file
                // was picked; the callback is then cleared for the next chooser.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or a missing intent sends null, so the page still gets one answer.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else
            YDToastUtils.showShort("Failed to Upload Image");
    }


}
