/*
 * Shows one server-chosen or intent-supplied web page in an X5 WebView and links it to native
 * device features. The intent extra htmlparameter is read once in init and turned into boolean
 * flags and an app id. initActionBar, initData, loadWeb and the HTTP callbacks all read those
 * flags. The page URL comes either from the detailUrl extra or from the C129 request. loadWeb sets
 * cookies, loads the page and registers the AndroidtoJs bridge. Native results from the camera,
 * gallery and scanner come back through onActivityResult and are pushed into the page as
 * javascript: URLs on the view held in now.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.bonree.agent.android.engine.external.X5WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.manager.LoadManager;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NewPlafromConfiguration;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.problemOrder.fragment.PictureDialogFragment;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.weixin.net.GethtmlurlReq;
import com.prisalin.ralvodex.function.weixin.net.GethtmlurlRes;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The flags set in init stay fixed for the page's life, except isShowTitle, which onTrueMsg forces
 * to true, and the college, payment and GOOD_YWY flags, which onDestroy clears. Native results
 * always go to the WebView held in now, never to a new one.
 */
public class PublicHtmlActivity extends BaseScannerActivity {
    /**
     * This is the WebView that most recently loaded an http(s) URL, and it is the target of every
     * javascript: callback. It stays null until loadWeb runs, which is why processScanResult
     * checks it.
     */
    private WebView now;
    private WebView mWebView;

    private FrameLayout webFrameLayout;
    private String html;
    /**
     * This holds the payload of the C129 response; its getData() is the URL to load when present.
     */
    private GethtmlurlRes.GethtmlurlResBean.DataEntity data;
    private UserInfo mUserInfo;
    private String htmlTitle;
    private ImageView iv_left;
    /**
     * This holds the first URL given to loadWeb. Its host decides whether later http(s)
     * navigations keep the bridge, and it is the fallback target when an external link has no
     * handler.
     */
    private String SCHEME;
    private boolean isCollegeTitle;
    private boolean isShowTitle;
    private boolean isPaymentTitle;
    private boolean isCollegeDetailTitle;
    private boolean isBanner;
    private boolean showNavigation;
    private LinearLayout ll_status_bar;
    private boolean isGOOD_ywy;
    private TextView tv_no_result;
    /**
     * Only the values "close" and "back" change the top bar's left icon; any other value keeps the
     * layout's default icon.
     */
    private String isBack;
    private boolean isH5 = false;
    private boolean pf;
    private boolean zzf;
    private boolean dzmd;
    private boolean jsff;
    private boolean yjtj;
    private boolean lyfk;
    private boolean isCollegeHome;
    /**
     * This is sent as the appid cookie, and its value is chosen at the end of init.
     */
    private String mAppId;
    private boolean advanceCharge;
    /**
     * This wraps webFrameLayout and is given page states 3 on a network error, 4 on a failed
     * response and 5 when a page finishes.
     */
    private LoadManager mLoadManager;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        mUserInfo = CommonUtil.getCurrentUser();
        ll_status_bar = (LinearLayout)findViewById(R.id.ll_status_bar);
        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        mLoadManager = new LoadManager(webFrameLayout);
        // The view is built in code and inserted at index 0, so FrameLayout draws it beneath any
        // child already in the frame.
        mWebView = new WebView(this);
        webFrameLayout.addView(mWebView, 0);

        html = getIntent().getStringExtra("htmlparameter");//html parameter
        showNavigation = getIntent().getBooleanExtra("showNavigation", false);
        // FEEDBACK_URL is in this list as well as setting lyfk below, so that page gets both the
        // title bar and the extra feedback cookies.
        isShowTitle = "RALVODEX_H5_YWSC_URL".equals(html) || "RALVODEX_AGREEMENT_CUSTOMER_REMARK_URL".equals(html) || "RALVODEX_H5_MY_CLIENT".equals(html) || "RALVODEX_FEEDBACK_URL".equals(html) || "WEATHER_H5".equals(html)||"ONLINE_WECHAT_URL".equals(html);
        isCollegeTitle = "RALVODEX_H5_COLLEGE_URL".equals(html);
        isCollegeDetailTitle = "RALVODEX_H5_COLLEGE_URL_DETAIL".equals(html);
        isCollegeHome = "RALVODEX_COLLEGE_H5_URL".equals(html);
        isBanner = "banner".equals(html);
        isPaymentTitle = "RALVODEX_H5_UNIONPAY_URL".equals(html);
        isGOOD_ywy = "GOOD_YWY".equals(html);
        zzf = "RALVODEX_BILL_TRANSFERFEE".equals(html);//中转费订单
        pf = "RALVODEX_BILL_SENDFEE".equals(html);
        dzmd = "RALVODEX_BILL_ELECTRONICORDER".equals(html);
        jsff = "RALVODEX_H5_SIGNFORMS_URL".equals(html);
        yjtj = "RALVODEX_BILL_ACHIEVE".equals(html);
        lyfk = "RALVODEX_FEEDBACK_URL".equals(html);
        advanceCharge = "RALVODEX_BILL_PREPAY".equals(html);
        isBack = getIntent().getStringExtra("isBack");
        // The billing, sign-form, achievement and feedback keys take their app id from
        // NewPlafromConfiguration. For example, "RALVODEX_BILL_SENDFEE" sets pf and gets the
        // platform id, while "banner" gets "ralvodex".
        mAppId = zzf || pf || dzmd || advanceCharge || jsff || yjtj || lyfk ? NewPlafromConfiguration.getNewPlaFromAPPID() : "ralvodex";
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (isShowTitle || showNavigation) {
            ll_status_bar.setVisibility(View.GONE);
            setActionBar(R.layout.common_top_bar);
            // htmlTitle is set only on this branch. When it stays empty,
            // MyWebChromeClient.onReceivedTitle uses the page's own title instead.
            htmlTitle = getIntent().getStringExtra("htmltitle");
            setTopTitleAndLeftAndRight(htmlTitle);
            iv_left = (ImageView) findViewById(R.id.iv_left);
            if (!StringUtils.isEmpty(isBack)) {
                if ("close".equals(isBack)) {
                    iv_left.setImageResource(R.drawable.cancel_find);
                } else if ("back".equals(isBack)) {
                    iv_left.setImageResource(R.drawable.back_left);
                }
            }
        } else {
            ll_status_bar.setVisibility(View.VISIBLE);
            setCustomStatusBar(ll_status_bar);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // When htmlparameter is missing or empty, nothing is loaded and the WebView stays blank.
        if (!StringUtils.isEmpty(html)) {
            initData(html);
        }
    }

    private void initData(String html) {
        // For the keys excluded here, the URL comes straight from the detailUrl extra. WEATHER_H5
        // uses detailUrl as well. Every other key is resolved by the server through C129.
        if (!isCollegeDetailTitle && !isCollegeTitle && !"RALVODEX_H5_YWSC_MALL_URL".equals(html) && !isGOOD_ywy && !"RALVODEX_H5_MY_CLIENT".equals(html) && !"FAN_CUSTOMERS_URL".endsWith(html) && !"mailNoBanner".equals(html)) {
            if ("WEATHER_H5".equals(html)) {
                loadWeb(getIntent().getStringExtra("detailUrl"));
            } else {//C129 (获取h5/html5/app页面)
                gethtmlurlReq(html);
            }
        } else {
            loadWeb(getIntent().getStringExtra("detailUrl"));
        }
    }

    //C129 (获取h5/html5/app页面)
    private void gethtmlurlReq(String html) {
        GethtmlurlReq req = new GethtmlurlReq();
        // mUserInfo must be non-null here. The key is sent with the employee id, company and
        // mobile, and the reply arrives in mAbnormaTaelHask.
        GethtmlurlReq.GethtmlurlReqBean bean = new GethtmlurlReq.GethtmlurlReqBean(html, mUserInfo.getEmpid(), mUserInfo.getCompany(), mUserInfo.getMobile());
        req.setData(bean);
        mAbnormaTaelHask.sendPostJsonAsyncRequest("C129", req, true);
    }

    private HttpTask<GethtmlurlReq, GethtmlurlRes> mAbnormaTaelHask = new HttpTask<GethtmlurlReq,
            GethtmlurlRes>(this) {
        @Override
        public void onTrueMsg(GethtmlurlReq req,
                              GethtmlurlRes res) {
            GethtmlurlRes.GethtmlurlResBean data = res.getBody();
            // Both a failed response and a missing body lead to page state 4 and a toast, and the
            // WebView is left untouched.
            if (!res.isSuccess() || !CommonUtil.notNull(data)){
                mLoadManager.showPageSafe(4);
                UIUtils.showToastSafe("请求失败");
                return;
            }

            PublicHtmlActivity.this.data = data.getData();
            // A response with no URL replaces the whole layout with the empty page. After that,
            // webFrameLayout and mWebView are no longer on screen.
            if (CommonUtil.notNull(PublicHtmlActivity.this.data) && CommonUtil.notNull(PublicHtmlActivity.this.data.getData())) {
                loadWeb(PublicHtmlActivity.this.data.getData());
            } else {
                setContentView(R.layout.loading_page_empty);
                // This is forced true so that the initActionBar call below installs the top bar
                // over the empty page.
                isShowTitle = true;
                initActionBar();
                tv_no_result = (TextView) findViewById(R.id.tv_no_result);
                tv_no_result.setText("暂无新消息");
            }
        }

        @Override
        public void onFalseMsg(GethtmlurlReq req,
                               GethtmlurlRes res) {
            // The server message is preferred; ToastTip.REQUEST_ERROR is used only when that
            // message is empty.
            UIUtils.showToastSafe(StringUtils.isEmpty(res.getMsg()) ? ToastTip.REQUEST_ERROR : res.getMsg());
            // These page types normally run without a title bar, so one is added here to give the
            // user a way back. htmlTitle may still be null at this point, because initActionBar
            // reads it only on its title-bar branch.
            if (isCollegeTitle || isPaymentTitle || isCollegeDetailTitle || isGOOD_ywy || isCollegeHome) {
                ll_status_bar.setVisibility(View.GONE);
                setActionBar(R.layout.common_top_bar);
                PublicHtmlActivity.this.getIntent();
                setTopTitleAndLeftAndRight(htmlTitle);
            }
            mLoadManager.showPageSafe(4);
        }

        @Override
        public void onErrorMsg(GethtmlurlReq req) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
            if (isCollegeTitle || isPaymentTitle || isCollegeDetailTitle || isGOOD_ywy || isCollegeHome) {
                ll_status_bar.setVisibility(View.GONE);
                setActionBar(R.layout.common_top_bar);
                PublicHtmlActivity.this.getIntent();
                setTopTitleAndLeftAndRight(htmlTitle);
            }
            // A network failure shows state 3, while a server-side failure shows state 4.
            mLoadManager.showPageSafe(3);
        }

        @Override
        public boolean isShowLoading() {
            // No HttpTask loading indicator is shown for this request.
            return false;
        }
    };


    @SuppressLint("SetJavaScriptEnabled")
    private void loadWeb(String url) {
        SCHEME = url;

        WebSettings mWebSettings = mWebView.getSettings();
        // JavaScript and DOM storage must be enabled for pages to call the myjavascript bridge
        // methods.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setPluginsEnabled(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are cleared before the token, appver and appid cookies are written for
        // url. Each setCookie call stores one name=value pair.
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, "token=" + mUserInfo.getToken());
        cookieManager.setCookie(url, "appver=" + AppInfoUtil.GetVersion(this));
        cookieManager.setCookie(url, "appid=" + mAppId);
        // The billing and feedback pages also get empCode and empCompanyCode. The achievement page
        // (yjtj) gets these two plus userName.
        if (pf || zzf || dzmd || advanceCharge || lyfk) {
            cookieManager.setCookie(url, "empCode=" + mUserInfo.getEmpid());
            cookieManager.setCookie(url, "empCompanyCode=" + mUserInfo.getCompany());
        }
        if (yjtj) {
            cookieManager.setCookie(url, "empCode=" + mUserInfo.getEmpid());
            cookieManager.setCookie(url, "empCompanyCode=" + mUserInfo.getCompany());
            cookieManager.setCookie(url, "userName=" + mUserInfo.getName());
        }
        // This flushes the cookies just set, so the first request for url carries them.
        CookieSyncManager.getInstance().sync();
        // The bridge is registered before the first loadUrl, so the page can reach it as
        // window.myjavascript as soon as it runs.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "myjavascript");
        now = mWebView;

        if ("RALVODEX_AGREEMENT_CUSTOMER_H5_URL".equals(html) || "RALVODEX_AGREEMENT_CUSTOMER_QRCODE_URL".equals(html)) {
            // For the two agreement keys, the token is also added to the query string. The
            // separator depends on the URL: "…/a" becomes "…/a?token=T", and "…/a?x=1" becomes
            // "…/a?x=1&token=T".
            mWebView.loadUrl(url + (url.contains("?") ? "&" : "?") + "token=" + mUserInfo.getToken());
            if (mWebView instanceof WebView) {
                // The same URL is reported to the Sensors Data tracker after the real load starts.
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, url + (url.contains("?") ? "&" : "?") + "token=" + mUserInfo.getToken());
            }
            mShareUrl = url + (url.contains("?") ? "&" : "?") + "token=" + mUserInfo.getToken();
        } else {
            mWebView.loadUrl(url);
            if (mWebView instanceof WebView) {
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
            }
        }


        mMyWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mMyWebChromeClient);

        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("ralvodex:homepage")) {
                    finish();
                } else if (url.startsWith("http")) {
                    String host = Uri.parse(url).getHost();
                    // The host comparison ignores case. If SCHEME's host is "a.host", a link to
                    // "A.HOST/x" keeps the bridge, while a link to "b.host/y" removes it until a
                    // link back to "a.host" adds it again.
                    if (host != null && host.equalsIgnoreCase(Uri.parse(SCHEME).getHost())) {
                        view.addJavascriptInterface(new AndroidtoJs(), "myjavascript");
                    } else {
                        view.removeJavascriptInterface("myjavascript");
                    }
                    // Later native results go to the view that loaded this URL.
                    now = view;
                    view.loadUrl(url);
                } else {
                    try {
                        Intent mIntent = new Intent();
                        mIntent.setAction(Intent.ACTION_VIEW);
                        mIntent.setData(Uri.parse(url));
                        startActivity(mIntent);
                        finish();
                    } catch (Exception e) {
                        // 没有匹配的activity
                        Intent mIntent = new Intent();
                        mIntent.setAction(Intent.ACTION_VIEW);
                        mIntent.setData(Uri.parse(SCHEME));
                        startActivity(mIntent);
                        finish();
                    }

                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                X5WebViewInstrumentation.webViewPageFinished(view,url);
                LogUtils.e("onPageFinished", "page finished");
                super.onPageFinished(view, url);
                // The loading overlay switches to state 5 only after the page has fully finished
                // loading.
                mLoadManager.showPageSafe(5);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Each error override keeps the default WebViewClient handling from super and then
                // reports the same arguments to X5WebViewInstrumentation.
                super.onReceivedError(view, errorCode, description, failingUrl);
                X5WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                X5WebViewInstrumentation.onReceivedError(webView, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(webView, request, errorResponse);
                X5WebViewInstrumentation.onReceivedHttpError(webView, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                X5WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        };

        if (!(mWebView instanceof WebView)) {
            mWebView.setWebViewClient(mWebViewClient);
        } else {
            // The client is installed through X5WebViewInstrumentation when mWebView is a WebView,
            // so the instrumentation also sees page events.
            X5WebViewInstrumentation.setsetWebViewClient(mWebView, mWebViewClient);
        }
    }

    public class AndroidtoJs {

        @JavascriptInterface
        public void kdy_HistoryBack() {
            finish();
        }

        @JavascriptInterface
        public void finishPostmainAnswer() {
            // Clearing this flag in SPController records that the page's question flow is finished
            // for the DisplayFloatButtom setting.
            SPController.getInstance().setBooleanValue("DisplayFloatButtom", false);
        }

        @JavascriptInterface
        public void JumpAction(String url, String title, boolean showNavigation, String callback) {
            // The page URL, title and navigation flag are passed to SpecialHtmlActivity. This
            // activity stays open underneath it.
            Intent intent = new Intent(PublicHtmlActivity.this, SpecialHtmlActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("showNavigation", showNavigation);
            startActivity(intent);
        }

        /**
         *
         * @param originString 源字符串
         */
        @JavascriptInterface
        public String newEncryptWithOriginString(String originString){
            // Input that CommonUtil.notNull rejects returns "" to JavaScript instead of calling
            // CommonUtil.encryptNewPlatforms.
            if (CommonUtil.notNull(originString)){
                return CommonUtil.encryptNewPlatforms(originString);
            }
            return "";
        }

        /**
         *
         * @param encryptString   被加密的字符串
         */
        @JavascriptInterface
        public String newDecryptWithOriginString(String encryptString){
            // This mirrors the encrypt method, but goes through CommonUtil.decrypt; rejected input
            // returns "".
            if (CommonUtil.notNull(encryptString)){
                return CommonUtil.decrypt(encryptString);
            }
            return "";
        }

        @JavascriptInterface
        public void toShare() {

            // The share image is a snapshot of the current window from capture. Title URL, URL and
            // text are empty, so only the title and the image are shared.
            Bitmap bitmap = capture(PublicHtmlActivity.this);

            OnekeyShare mOnekeyShare = new OnekeyShare();
            mOnekeyShare.disableSSOWhenAuthorize();
            mOnekeyShare.setTitle("星辰助手APP");
            mOnekeyShare.setTitleUrl("");
            mOnekeyShare.setImageData(bitmap);
            mOnekeyShare.setUrl("");
            mOnekeyShare.setText("");
            // These four platforms are hidden from the OnekeyShare platform list.
            mOnekeyShare.addHiddenPlatform(SinaWeibo.NAME);
            mOnekeyShare.addHiddenPlatform(WechatMoments.NAME);
            mOnekeyShare.addHiddenPlatform(QQ.NAME);
            mOnekeyShare.addHiddenPlatform(WechatFavorite.NAME);
            mOnekeyShare.show(mContext);
        }

        @JavascriptInterface
        public void openWxApp(String appId, String path, String title, String shareimg) {
            //创建启动应用的意图
            PackageManager packageManager = getPackageManager();
            // This first brings the launcher activity of package com.tencent.mm to the front as a
            // new task. It then sends a WXLaunchMiniProgram request whose userName is appId and
            // whose path is the page path.
            Intent launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            Intent laun = new Intent(Intent.ACTION_MAIN);
            laun.addCategory(Intent.CATEGORY_LAUNCHER);
            //设置启动模式
            laun.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //设置要启动的应用
            laun.setComponent(launchIntent.getComponent());

            //启动应用
            startActivity(laun);

            IWXAPI api = WXAPIFactory.createWXAPI(PublicHtmlActivity.this, "YOUR_WECHAT_APP_ID");

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = appId; // 填小程序原始id
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }

        /**
         * 选择图片，并将图片以 base64 格式，返回给js
         */
        @JavascriptInterface
        public void callPhoto() {
            // Only the compressed-path callback does any work. The chosen image is decoded,
            // Base64-encoded and passed to callPhotoCb on mWebView rather than on now, and then
            // the dialog is dismissed.
            final PictureDialogFragment fragment = new PictureDialogFragment();
            fragment.showFragment(PublicHtmlActivity.this, fragment, new PictureDialogFragment.PicChooseCallBack() {
                @Override
                public void savePicToLocal() {

                }

                @Override
                public void getPictureVaildCompressedPath(String compressedPath) {
                    Bitmap bmp = BitmapFactoryInstrumentation.decodeFile(compressedPath);
                    String js = "javascript:callPhotoCb('" + PictureUtils.bitmapToBase64(bmp) + "')";
                    mWebView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(mWebView, js);
                    fragment.dismiss();
                }
            }, false);
        }

        /**
         * 拍照
         */
        @JavascriptInterface
        public void yd_takePhoto() {
            // The result comes back to onActivityResult under CAMERA, where the photo path is read
            // from the "photoPathss" extra.
            Intent intent = new Intent(mContext, PhotographForSignActivity.class);
            intent.putExtra("photo", "photo");
            mContext.startActivityForResult(intent, PublicHtmlActivity.CAMERA);
        }

        /**
         * 拨打电话 ybx
         */
        @JavascriptInterface
        public void ybx_callPhone(String jsonObject) {
            // The argument is expected to be JSON such as {"telephoneNum":"123"}, which dials
            // tel:123. A missing key gives "" from optString. Invalid JSON also sets phone to "",
            // so both cases produce a bare "tel:" URI. ACTION_CALL needs the CALL_PHONE
            // permission.
            try {
                JSONObject object = new JSONObject(jsonObject);
                phone = object.optString("telephoneNum");
            } catch (JSONException e) {
                e.printStackTrace();
                phone = "";
            }
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void yd_yunhu_callPhone(String phoneNum,String uid){
            // Only phoneNum and uid come from the page; every other argument to
            // RhAiCallManager.callPhone is fixed here.
            RhAiCallManager.getInstance().callPhone(mContext, "", phoneNum, "", "", uid, "", "", 8, "", null, new ArrayList<>(), "", "0");
        }
        /**
         * 发送短信 ybx
         */
        @JavascriptInterface
        public void ybx_senderSmS(String jsonObject) {
            // This parses the argument the same way as ybx_callPhone, but opens an SMS composer
            // for smsto:<number> instead of dialing.
            try {
                JSONObject object = new JSONObject(jsonObject);
                phone = object.optString("telephoneNum");
            } catch (JSONException e) {
                e.printStackTrace();
                phone = "";
            }
            Uri uri = Uri.parse("smsto:" + phone);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }


        /**
         * 选择相册
         */
        @JavascriptInterface
        public void yd_selectPhoto() {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            mContext.startActivityForResult(intent, PublicHtmlActivity.PHOTO);
        }

        /**
         * 扫描条码
         */
        @JavascriptInterface
        public void yd_scanMailNo() {
            // goToScanActivity is overridden below to use request code 1. A resultCode of 11
            // carries the scanned code back to onActivityResult.
            goToScanActivity(CaptureNewActivity.class);
        }

        /**
         * 修改状态栏颜色ybx
         */
        @JavascriptInterface
        public void ybx_modifyStatusBarColor(String jsonObject) {
            try {
                JSONObject object = new JSONObject(jsonObject);
                // The color string is held in the shared phone field before Color.parseColor
                // applies it. Input that is not valid JSON falls back to "#f6d85f".
                phone = object.optString("color");
            } catch (JSONException e) {
                e.printStackTrace();
                phone = "#f6d85f";//默认黄色
            }
            ll_status_bar.setBackgroundColor(Color.parseColor(phone));
        }
    }

    /**
     * The snapshot is taken from the decor view's drawing cache, which stays enabled after this
     * call.
     */
    public static Bitmap capture(Activity ctx) {
        ctx.getWindow().getDecorView().setDrawingCacheEnabled(true);
        return ctx.getWindow().getDecorView().getDrawingCache();
    }

    /**
     * CAMERA has the same value as the scanner request code, so a result for code 1 is checked by
     * both the camera branch and, when resultCode is 11, the scan branch.
     */
    public static final int CAMERA = 1;
    private static final int PHOTO = 3;

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view is removed from its parent before destroy() so that the frame no longer
            // holds a destroyed WebView.
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        isShowTitle = false;
        isCollegeTitle = false;
        isCollegeDetailTitle = false;
        isPaymentTitle = false;
        isGOOD_ywy = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open fullscreen view is closed first. On the three college pages, back neither
        // navigates web history nor finishes the activity.
        if (mCustomView != null) {
            hideCustomView();
        } else if (!isCollegeDetailTitle && !isCollegeTitle && !isCollegeHome && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (!isCollegeDetailTitle && !isCollegeTitle && !isCollegeHome) {
            finish();
        }
    }

    /**
     * This is non-null only while a page's fullscreen view replaces the WebView inside
     * webFrameLayout.
     */
    private View mCustomView;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    private MyWebChromeClient mMyWebChromeClient;
    private String mShareUrl;
    private boolean isYwyzd;
    /**
     * This is scratch storage shared by the call, SMS and status-bar-color bridge methods.
     */
    private String phone;

    /**
     * A page's fullscreen request is shown in landscape, and closing it returns the screen to
     * portrait.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, callback);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // The page title fills the bar only when the intent gave no title and the page's title
            // is not empty.
            if (StringUtils.isEmpty(htmlTitle) && !StringUtils.isEmpty(s)) {
                setTopTitleAndLeftAndRight(s);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            X5WebViewInstrumentation.setProgressChanged(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    private void hideCustomView() {
        // The WebView is made visible even when no custom view exists, so the call also works as a
        // plain restore.
        mWebView.setVisibility(View.VISIBLE);
        if (mCustomView == null) {
            return;
        }
        mCustomView.setVisibility(View.GONE);
        webFrameLayout.removeView(mCustomView);
        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
    }

    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second fullscreen request while one is already showing is refused: its callback is
        // told right away that it was hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;

        webFrameLayout.addView(mCustomView);
        mCustomViewCallback = callback;
        mWebView.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the window to fullscreen and portrait switches it back, which matches
        // the orientation changes made by MyWebChromeClient.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void goToScanActivity(Class<?> activityClass) {
        Intent intent = new Intent(mContext, activityClass);
        // Request code 1 is the code onActivityResult checks together with resultCode 11 for scan
        // results.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CAMERA == requestCode) {//照相机
            if (data != null) {

                // The photo arrives as a file path in "photoPathss". It is compressed,
                // Base64-encoded and passed to yd_resolvePhoto_callback on now.
                String stringExtra = data.getStringExtra("photoPathss");
                if (CommonUtil.notNull(stringExtra)) {
                    String bitmapString = getString(stringExtra);
                    now.loadUrl("javascript:yd_resolvePhoto_callback('" + bitmapString + "')");
                    if (now instanceof WebView) {
                        SensorsDataAutoTrackHelper.loadUrl2(now, "javascript:yd_resolvePhoto_callback('" + bitmapString + "')");
                    }
                    // This replaces MyWebChromeClient on now, so later fullscreen and title events
                    // on that view get the default handling.
                    now.setWebChromeClient(new WebChromeClient());
                }
            }
        }

        if (PHOTO == requestCode) {//相册
            if (data != null) {
                Uri uri = data.getData();
                // The content Uri is turned into a file path. A null path stops here with a toast
                // before any compression.
                String picPath = PictureUtils.getPath_above19(this, uri);
                if (picPath == null) {
                    UIUtils.showToastSafe("图片路径出错！，不支持上传");
                    return;
                }
                // Images are uploaded only on API 19 or higher. A compression or encoding failure
                // shows a toast and leaves the page unchanged.
                if (19 <= Build.VERSION.SDK_INT) {
                    try {
                        String bitmapString = getString(picPath);
                        now.loadUrl("javascript:yd_resolvePhoto_callback('" + bitmapString + "')");
                        if (now instanceof WebView) {
                            SensorsDataAutoTrackHelper.loadUrl2(now, "javascript:yd_resolvePhoto_callback('" + bitmapString + "')");
                        }
                        now.setWebChromeClient(new WebChromeClient());
                    } catch (Exception e) {
                        UIUtils.showToastSafe("图片出错！，不支持上传");
                        e.printStackTrace();
                    }

                } else {
                    UIUtils.showToastSafe("手机版本过低！不支持上传图片");
                }
            }
        }

        if (requestCode == 1 && resultCode == 11) {
            String result = data.getStringExtra("scan_result");
            boolean isYD = false;
            if (!TextUtils.isEmpty(result) && result.startsWith("YD")) {
                // replace removes every "YD" in the string, not only a leading one. For example,
                // "YD12YD3" becomes "123".
                result = result.replace("YD", "");
                isYD = true;
            }
            processScanResult(result, isYD);
        }
    }

    @Override
    public void processScanResult(String scanResult, boolean isYdCode) {
        // The checks run in order: empty code, ShipIdRuleUtil rule, then CheckHelper barcode
        // check. Each check stops with a toast, and the barcode check also plays a sound or
        // vibrates. Only a code that passes all three reaches the page.
        if (!CommonUtil.notNull(scanResult) || now == null) {
            return;
        }
        if (scanResult.startsWith("YD")) {
            scanResult = scanResult.replace("YD", "");
        }
        if (StringUtils.isEmpty(scanResult)) {
            UIUtils.showToastSafe("运单号不能为空");
            return;
        }
        if (!ShipIdRuleUtil.validate(scanResult).isValidate()) {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_INVALID);
            return;
        }
        boolean validateResult = CheckHelper.checkBarCode(scanResult);
        if (!validateResult) {
            this.playSoundOrVibrate("voiceWrong", true, true);
            UIUtils.showToastSafe("星辰单号错误，请重新输入");
            return;
        }
        // A 15-character code is kept whole, and any other length keeps its first 13 characters.
        // For example, an 18-character code sends characters 1 to 13.
        if (scanResult.length() != 15) {//条码不是15位时取前13位
            scanResult = scanResult.substring(0, 13);
        }

        now.loadUrl("javascript:yd_scanMailNo_callback('" + scanResult + "')");
        if (now instanceof WebView) {
            SensorsDataAutoTrackHelper.loadUrl2(now, "javascript:yd_scanMailNo_callback('" + scanResult + "')");
        }
        now.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 将得到的图片转String
     *
     * @param stringExtra 图片路径
     * @return string
     */
    private String getString(String stringExtra) {
        File imageFile = new File(stringExtra);
        // The image is scaled to fit within 1080 by 1920, re-encoded as JPEG at quality 100 in the
        // public Pictures directory, and returned as Base64 for the JavaScript callbacks.
        Bitmap compressedImage = new Compressor.Builder(this)
                .setMaxWidth(1080.0F)
                .setMaxHeight(1920.0F)
                .setQuality(100)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build()
                .compressToBitmap(imageFile);

        return Utils.bitmapToBase64(compressedImage);
    }


}
