/*
 * Hosts a web page in an X5 WebView and serves as that page's native bridge. init creates the
 * WebView and reads the intent extras, and initActionBar styles the top area from those extras.
 * initView then reads the URL and flag and calls loadWeb, which sets session cookies, registers
 * AndroidtoJs as "myjavascript", loads the page and installs the clients. Page script calls bridge
 * methods that open native screens such as camera, gallery, scanner, dialer, share panels and the
 * printer list. onActivityResult returns their results to the page, either by loading
 * "javascript:" URLs that name callback functions or by completing the pending file-chooser
 * callbacks held in shared fields.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.manager.BluetoothManager;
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
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DonwloadImgShareFriends;
import com.prisalin.ralvodex.common.utils.DonwloadImgShareWeixin;
import com.prisalin.ralvodex.common.utils.DonwloadSaveImg;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.ShareUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.problemOrder.fragment.PictureDialogFragment;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.rebuild.utils.ImageProcessUtils;
import com.prisalin.ralvodex.function.weixin.activity.WechatOrderShareActivity;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 公用模块
 * </p>
 *
 */
public class RebuildPublicHtmlActivity extends BaseScannerActivity {

    /**
     * Request code for PhotographForSignActivity. goToScanActivity also uses 1, so
     * onActivityResult separates the two cases by content: the camera branch acts only on a
     * non-empty "photoPathss" extra, and the scan branch only on resultCode 11.
     */
    public static final int CAMERA = 1;
    /**
     * h5上传图片(openFileChooser回调)
     */
    private static final int H5PHOTO = 4;
    /**
     * h5上传图片(onShowFileChooser回调),PHOTO上传图片
     */
    private static final int H5PHOTOTwo = 5;
    /**
     * Request code for the gallery pick started by yd_selectPhoto. The picked file is turned into
     * base64 and passed to the page function yd_resolvePhoto_callback.
     */
    private static final int PHOTO = 3;

    /**
     * Read from the "flag" extra with default 0. Only the value -1 changes behaviour: loadWeb then
     * skips the userName cookie.
     */
    private int flag;
    /**
     * Installed in loadWeb. After a camera, gallery or scan result, the view's chrome client is
     * replaced with a plain WebChromeClient, so this object then no longer handles fullscreen
     * video or file choosers.
     */
    private MyWebChromeClient mMyWebChromeClient;
    /**
     * Strip shown in place of the native top bar when showNav is false, and hidden when it is
     * true.
     */
    private LinearLayout ll_status_bar;
    private LinearLayout ll_bg;
    /**
     * Only looked up when showNav is true, because the common_top_bar layout supplies it.
     */
    private ImageView iv_left;
    /**
     * WebView对象
     */
    private WebView mWebView;
    /**
     * The WebView is inserted at index 0, so showCustomView's fullscreen view, added later, is
     * drawn above it.
     */
    private FrameLayout webFrameLayout;
    /**
     * Non-null exactly while a fullscreen video view is attached. showCustomView, hideCustomView
     * and onBackPressed all branch on it.
     */
    private View mCustomView;
    private TextView tv_no_result;
    /**
     * Must be notified through onCustomViewHidden when the fullscreen view is removed, which
     * hideCustomView does.
     */
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * 控制视图布局管理对象
     */
    private LoadManager mLoadManager;
    /**
     * Loaded once in init. loadWeb reads token, employee code, company and name from it, and
     * kdyWeChatShare and ybxCardJSToAPP pass it on.
     */
    private UserInfo mUserInfo;
    /**
     * Sent to the page as the "appid" cookie.
     */
    private String mAppId = "ralvodex"; // 应用Id

    /**
     * 接收H5上传图片(单个)
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * 接收H5上传图片(多个)
     */
    private ValueCallback<Uri[]> uploadMessage;

    /**
     * 页面开始url
     */
    private String html;
    /**
     * From the "showNav" extra, default false. true shows the native top bar, false shows the
     * ll_status_bar strip.
     */
    private boolean showNav;
    /**
     * 是否采用新的WebView
     */
    private String nativeWebview;

    /**
     * Last number parsed by ybx_callPhone or ybx_senderSmS. It is reset to "" when the JSON fails
     * to parse.
     */
    private String phone;
    /**
     * Last colour asked for by ybx_modifyStatusBarColor. It falls back to the default yellow only
     * on a JSON parse failure.
     */
    private String statusBarColor;

    /**
     * initActionBar reads showNav and nativeWebview, both set here, so this setup has to have run
     * before the bar is built.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        mUserInfo = CommonUtil.getCurrentUser();
        ll_status_bar = (LinearLayout) findViewById(R.id.ll_status_bar);
        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        mLoadManager = new LoadManager(webFrameLayout);
        // The WebView is built in code and placed first in the frame, so other children of
        // webFrameLayout stay above it.
        mWebView = new WebView(this);
        webFrameLayout.addView(mWebView, 0);
        /** 是否显示导航 */
        showNav = getIntent().getBooleanExtra("showNav", false);
        nativeWebview = getIntent().getStringExtra("nativeWebview");

        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so this flag is set first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#f6d85f"));

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // With the native bar shown, the status bar strip is hidden, and the title and left icon
        // come from the "title" and "leftIcon" extras.
        if (showNav) {
            ll_status_bar.setVisibility(View.GONE);
            setActionBar(R.layout.common_top_bar);
            ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
            if (!StringUtils.isEmpty(nativeWebview)) {

                setThemeColor(Color.parseColor("#f6d85f"));
                ll_bg.setBackgroundColor(Color.parseColor("#f6d85f"));
            }

            Intent intent = getIntent();
            String title = intent.getStringExtra("title");
            String leftIcon = intent.getStringExtra("leftIcon");
            setTopTitleAndLeftAndRight(title);
            iv_left = (ImageView) findViewById(R.id.iv_left);

            // Only "close" and "back" change the icon. Any other value, or no value, keeps the
            // layout's default image.
            if (!StringUtils.isEmpty(leftIcon)) {
                if ("close".equals(leftIcon)) {
                    iv_left.setImageResource(R.drawable.cancel_find);// 关闭
                } else if ("back".equals(leftIcon)) {
                    iv_left.setImageResource(R.drawable.back_left);// 返回
                }
            }
        } else {
            // Without the native bar, the strip is shown and handed to setCustomStatusBar, so page
            // content starts below the status bar.
            ll_status_bar.setVisibility(View.VISIBLE);
            setCustomStatusBar(ll_status_bar);
            if (!StringUtils.isEmpty(nativeWebview)) {
                setThemeColor(Color.parseColor("#f6d85f"));
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();
        /** 要加载的Url */
        html = getIntent().getStringExtra("htmlUrl");
        // 0--正常
        // -1---不取登录的用户名
        flag = getIntent().getIntExtra("flag", 0);
        // The "htmlUrl" extra is required, because loadWeb calls contains on it and uses it to
        // build cookies.
        loadWeb(html);
    }

    /**
     * Configures the WebView, sets cookies scoped to the start URL, registers the bridge, loads
     * the page and then installs the chrome and view clients.
     */
    private void loadWeb(String html) {

        // 支持javascript
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the page and for the "myjavascript" bridge. DOM storage is
        // enabled for page scripts that use localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Overview mode together with a wide viewport fits the page to the screen width. Zoom is
        // disabled entirely.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setPluginsEnabled(true);
        /**
         * 开启相应优先级。
         */
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The sync manager has to exist before CookieSyncManager.getInstance().sync() runs below.
        CookieSyncManager.createInstance(mContext);
        /** 获取CookieManager */
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies left from an earlier visit are cleared before this visit's values are
        // written.
        cookieManager.removeSessionCookie();
        // Each setCookie scopes a name=value pair to the start URL: token, app version, appid,
        // empCode and empCompanyCode.
        cookieManager.setCookie(html, "token=" + mUserInfo.getToken());
        cookieManager.setCookie(html, "appver=" + AppInfoUtil.GetVersion(RebuildPublicHtmlActivity.this));
        cookieManager.setCookie(html, "appid=" + mAppId);
        cookieManager.setCookie(html, "empCode=" + mUserInfo.getEmpid());
        cookieManager.setCookie(html, "empCompanyCode=" + mUserInfo.getCompany());

        // With flag -1 the page receives five cookies and no userName. Any other flag adds
        // userName as a sixth.
        if (-1 != flag) {
            cookieManager.setCookie(html, "userName=" + mUserInfo.getName());
        }
        CookieSyncManager.getInstance().sync();

        // 供JS调用的原生接口
        mWebView.addJavascriptInterface(new AndroidtoJs(), "myjavascript");
        LogUtils.i("ddddddddddddddddddddddddd", html);
        html += (html.contains("?") ? "&" : "?") + "token" + "=" + mUserInfo.getToken();
        mWebView.loadUrl(html);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, html);

        mMyWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mMyWebChromeClient);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This special URL closes the activity instead of navigating.
                if (url.equals("ralvodex:homepage")) {
                    finish();
                    return true;
                }
                // For http and https links, the bridge is attached only when the host matches the
                // start URL's host, ignoring case. Starting on a.example, a link to b.example
                // removes "myjavascript", and a later link back to a.example adds it again. Other
                // schemes leave the current bridge state as it is.
                if (url.startsWith("http")) {
                    String host = Uri.parse(url).getHost();
                    if (host != null && host.equalsIgnoreCase(Uri.parse(RebuildPublicHtmlActivity.this.html).getHost())) {
                        view.addJavascriptInterface(new AndroidtoJs(), "myjavascript");
                    } else {
                        view.removeJavascriptInterface("myjavascript");
                    }
                    mWebView = view;
                }

                // Every URL, including non-http schemes, is loaded in this same view and true is
                // returned, so no other app is asked to open it.
                view.loadUrl(url);

                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                X5WebViewInstrumentation.webViewPageFinished(view, url);
                super.onPageFinished(view, url);
                // Tells LoadManager that loading has ended.
                mLoadManager.showPageSafe(5);
            }

            // Each error callback runs the superclass handling first and then reports the error to
            // X5WebViewInstrumentation.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                X5WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                X5WebViewInstrumentation.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                X5WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(
                    WebView view,
                    SslErrorHandler handler,
                    SslError error) {
                super.onReceivedSslError(view, handler, error);
                X5WebViewInstrumentation.onReceivedSslError(view, handler, error);
            }
        };

        // mWebView is declared as WebView and is non-null here, so this test is true and the
        // client is registered through X5WebViewInstrumentation.setsetWebViewClient.
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebViewClient(webViewClient);
        } else {
            X5WebViewInstrumentation.setsetWebViewClient(mWebView, webViewClient);
        }


    }

    /**
     * javascript调用安卓对应的方法
     */
    public class AndroidtoJs {

        /**
         * Both names close the activity, so a page may call either one.
         */
        @JavascriptInterface
        public void kdy_HistoryBack() {
            RebuildPublicHtmlActivity.this.finish();
        }

        @JavascriptInterface
        public void kdyHistoryBack() {
            RebuildPublicHtmlActivity.this.finish();
        }

        /**
         * Stores false under "DisplayFloatButtom" in SPController, where other screens can read
         * it.
         */
        @JavascriptInterface
        public void finishPostmainAnswer() {

            SPController.getInstance().setBooleanValue("DisplayFloatButtom", false);
        }

        /**
         * Opens SpecialHtmlActivity with the "url", "title" and "showNavigation" extras, which are
         * not this activity's key names. The reserved argument is ignored.
         */
        @JavascriptInterface
        public void JumpAction(String url, String title, boolean showNavigation, String reserved) {
            Intent intent = new Intent(RebuildPublicHtmlActivity.this, SpecialHtmlActivity.class);

            intent.putExtra("url", url);

            intent.putExtra("title", title);

            intent.putExtra("showNavigation", showNavigation);

            startActivity(intent);
        }

        /**
         * Returns "" when CommonUtil.notNull rejects the input; otherwise returns the CommonUtil
         * encryption of the string.
         */
        @JavascriptInterface
        public String newEncryptWithOriginString(String originString) {
            if (CommonUtil.notNull(originString)) {
                return CommonUtil.encryptNewPlatforms(originString);
            }
            return "";
        }

        /**
         * Mirrors newEncryptWithOriginString, using CommonUtil.decrypt and returning "" for input
         * that notNull rejects.
         */
        @JavascriptInterface
        public String newDecryptWithOriginString(String originString) {
            if (CommonUtil.notNull(originString)) {
                return CommonUtil.decrypt(originString);
            }
            return "";
        }

        /**
         * @description 截图分享
         */
        @JavascriptInterface
        public void toShare() {
            // Screenshots the whole window through capture and opens the OnekeyShare panel with
            // that bitmap as the image. The URL and text are empty, and four platforms are hidden
            // from the list.
            Bitmap bmp = capture(RebuildPublicHtmlActivity.this);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setTitle("快鸽助手APP");
            oks.setTitleUrl("");
            oks.setImageData(bmp);

            oks.setUrl("");
            oks.setText("");
            {
                // 隐藏新浪微博
                oks.addHiddenPlatform(SinaWeibo.NAME);
                // 隐藏微信朋友圈
                oks.addHiddenPlatform(WechatMoments.NAME);
                // 隐藏QQ
                oks.addHiddenPlatform(QQ.NAME);
                // 隐藏微信收藏
                oks.addHiddenPlatform(WechatFavorite.NAME);

            }
            // 启动分享GUI
            oks.show(mContext);
        }

        /**
         * Shared by shareToWechat and sharePicUrlToWeChat. It shows a toast on success or failure
         * and stays silent on cancel.
         */
        private PlatformActionListener shareListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIUtils.showToastSafe("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIUtils.showToastSafe("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        };

        /**
         * Brings WeChat to the front through its launcher component, then sends a
         * WXLaunchMiniProgram request for the given username and path. originid and extradata are
         * not used. WeChat must be installed, because getLaunchIntentForPackage returns null
         * otherwise and getComponent would then throw.
         */
        @JavascriptInterface
        public void openWxApp(String username, String path, String originid, String extradata) {
            PackageManager packageManager = getPackageManager();
            Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(it.getComponent());
            RebuildPublicHtmlActivity.this.startActivity(intent);
            IWXAPI api = WXAPIFactory.createWXAPI(RebuildPublicHtmlActivity.this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = username; // 填小程序原始id
            req.path = path;                  //拉起小程序页面的路径

            req.miniprogramType = 0; // 正式版
            api.sendReq(req);
        }

        /**
         * Opens PictureDialogFragment. The chosen file path is converted by getString into base64,
         * passed to the page function callPhotoCb, and the dialog is then dismissed.
         * savePicToLocal does nothing.
         */
        @JavascriptInterface
        public void callPhoto() {
            final PictureDialogFragment fragment = new PictureDialogFragment();
            fragment.showFragment(RebuildPublicHtmlActivity.this, fragment, new PictureDialogFragment.PicChooseCallBack() {
                @Override
                public void getPictureVaildCompressedPath(String photoPathss) {
                    String photo = getString(photoPathss);
                    WebView webView = mWebView;
                    // The base64 text is placed inside single quotes as the single argument of the
                    // page function.
                    String url = "javascript:" + "callPhotoCb" + "('" + photo + "')";
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    fragment.dismiss();
                }

                @Override
                public void savePicToLocal() {

                }
            }, false);
        }

        /**
         * js调用原生照相
         */
        @JavascriptInterface
        public void yd_takePhoto() {
            // The result comes back in onActivityResult under CAMERA, where the "photoPathss"
            // extra is read.
            Intent intent = new Intent(mContext, PhotographForSignActivity.class);
            intent.putExtra("photo", "photo");
            mContext.startActivityForResult(intent, CAMERA);
        }

        //电话拨号
        @JavascriptInterface
        public void ybx_callPhone(String json) {
            // Takes the number from "telephoneNum". On malformed JSON the number becomes "" and
            // the dial intent still starts. ACTION_CALL dials without confirmation and needs the
            // CALL_PHONE permission.
            try {
                JSONObject jsonObject = new JSONObject(json);
                phone = jsonObject.optString("telephoneNum");
            } catch (JSONException e) {
                e.printStackTrace();
                phone = "";
            }
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }

        //电话拨号(系统)
        @JavascriptInterface
        public void ybx_system_callPhone(String telephoneNum) {


            // Same as ybx_callPhone, but the number arrives as a plain string instead of JSON.
            Uri uri = Uri.parse("tel:" + telephoneNum);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);


        }

        //AI云呼拨号
        @JavascriptInterface
        public void yd_yunhu_callPhone(String empMobile, String weight) {
            // Passes empMobile and weight to RhAiCallManager with the integer 8, leaving the other
            // string arguments empty. ybx_mailNo makes the same call with 9.
            RhAiCallManager.getInstance().callPhone(mContext, "", empMobile, "", "", weight, "", "", 8, "", null, new ArrayList<>(), "","0");
        }

        //短信发送
        @JavascriptInterface
        public void ybx_senderSmS(String json) {
            // Parses "telephoneNum" the same way as ybx_callPhone and opens the SMS app for that
            // number with no message body.
            try {
                JSONObject jsonObject = new JSONObject(json);
                phone = jsonObject.optString("telephoneNum");
            } catch (JSONException e) {
                e.printStackTrace();
                phone = "";
            }
            //系统发送短信
            Uri uri = Uri.parse("smsto:" + phone);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        //选择相册图片
        @JavascriptInterface
        public void yd_selectPhoto() {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            mContext.startActivityForResult(intent, PHOTO);
            return;
        }

        //扫描运单号
        @JavascriptInterface
        public void yd_scanMailNo() {
            // Starts the scanner through the goToScanActivity override with request code 1. A
            // result with resultCode 11 ends in processScanResult.
            goToScanActivity(CaptureNewActivity.class);
        }

        //状态栏改变颜色
        @JavascriptInterface
        public void ybx_modifyStatusBarColor(String json) {
            // "color" must be a string that Color.parseColor accepts, such as "#RRGGBB". optString
            // returns "" for a missing key, and parseColor rejects "".
            try {
                JSONObject jsonObject = new JSONObject(json);
                statusBarColor = jsonObject.optString("color");
            } catch (JSONException e) {
                e.printStackTrace();
                statusBarColor = "#f6d85f";
            }
            getWindow().setStatusBarColor(Color.parseColor(statusBarColor));
        }

        /**
         * Shares a base64 image to a WeChat chat; shareToFriends sends it to Moments instead.
         */
        @JavascriptInterface
        public void shareToWechat(String base64) {
            shareToWechat(Wechat.NAME, base64);
        }

        @JavascriptInterface
        public void shareToFriends(String base64) {
            shareToWechat(WechatMoments.NAME, base64);
        }

        /**
         * Saves to the gallery under the current user's mobile number plus a suffix. For mobile M,
         * the files are "MFrontImg.jpg" and "MReverseImg.jpg".
         */
        @JavascriptInterface
        public void saveFrontImg(String base64) {
            Bitmap bitmap = PictureUtils.stringToBitmap(base64);
            saveImage(bitmap, CommonUtil.getCurrentUser().getMobile() + "FrontImg");
        }

        @JavascriptInterface
        public void saveReverseImg(String base64) {
            Bitmap bitmap = PictureUtils.stringToBitmap(base64);
            saveImage(bitmap, CommonUtil.getCurrentUser().getMobile() + "ReverseImg");
        }

        /**
         * Decodes the base64 image and shares it as an image to the single named platform, with
         * shareListener reporting the outcome.
         */
        private void shareToWechat(String platformName, String base64) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            Bitmap bitmap = PictureUtils.stringToBitmap(base64);
            shareParams.setImageData(bitmap);
            ShareUtil.singlePlatform(platformName, shareParams, shareListener);
        }

        /**
         * Shows a toast that depends on whether CommonUtil.saveImageToGallery reported success.
         */
        private void saveImage(Bitmap bitmap, String fileName) {
            boolean result = CommonUtil.saveImageToGallery(getApplicationContext(), bitmap, fileName + ".jpg");
            if (result) {
                UIUtils.showToastSafe("图片已保存");
            } else {
                UIUtils.showToastSafe("图片保存失败");
            }
        }

        //分享至微信
        @JavascriptInterface
        public void kdyWeChatShare(String filePath) {
            //防连续点击
            if (CommonUtil.isFastDoubleClick(5000, "share2WeChat")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            // kdyWeChatShare, kdyWechatTimeline, kdyMessage, kdyDownLoadImage and ybxCardJSToAPP
            // all pass the same key, "share2WeChat", to isFastDoubleClick.
            DonwloadImgShareWeixin.donwloadImgShareWeixin(RebuildPublicHtmlActivity.this, filePath, mUserInfo);
        }

        //朋友圈
        @JavascriptInterface
        public void kdyWechatTimeline(String filePath) {
            if (CommonUtil.isFastDoubleClick(5000, "share2WeChat")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            // Download and share to Moments are delegated to DonwloadImgShareFriends with the
            // given path.
            DonwloadImgShareFriends.donwloadImgShareFriends(RebuildPublicHtmlActivity.this, filePath);
        }

        /**
         * Like shareToWechat, but the image is given by URL or path instead of base64 data.
         */
        private void sharePicUrlToWeChat(String platformName, String filePath) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setImageUrl(filePath);
            ShareUtil.singlePlatform(platformName, shareParams, shareListener);
        }

        //发送短信
        @JavascriptInterface
        public void kdyMessage(String content) {
            //防连续点击
            if (CommonUtil.isFastDoubleClick(2000, "share2WeChat")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            // The empty number leaves the recipient open in the SMS composer, with the content
            // already filled in.
            doSendSMSTo("", content);
        }

        //下载图片
        @JavascriptInterface
        public void kdyDownLoadImage(String filePath) {
            if (CommonUtil.isFastDoubleClick(5000, "share2WeChat")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            // After the throttle check, downloading and saving are delegated to DonwloadSaveImg.
            DonwloadSaveImg.donwloadImg(RebuildPublicHtmlActivity.this, filePath);
        }

        //拉取微信小程序
        @JavascriptInterface
        public void openWxApp(String json) {
            // JSON form of openWxApp. The "wxAppId" value goes into req.userName and "path" into
            // req.path. WeChat must be installed for the launch intent to exist.
            PackageManager packageManager = getPackageManager();
            Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(it.getComponent());
            RebuildPublicHtmlActivity.this.startActivity(intent);
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
            String wxAppId = jsonObject.getString("wxAppId");
            String path = jsonObject.getString("path");

            IWXAPI api = WXAPIFactory.createWXAPI(RebuildPublicHtmlActivity.this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = wxAppId; // 填小程序原始id
            req.path = path;                  //拉起小程序页面的路径

            req.miniprogramType = 0; // 正式版
            api.sendReq(req);
        }

        //名片分享
        @JavascriptInterface
        public void ybxCardJSToAPP(String json) {
            // Dispatches on "type". Applets shares the image with a mini-program path and key,
            // Wechat or Friends shares the image, DownloadImg saves it, Message sends imgUrl as
            // SMS text, and DeriveBill downloads a file. Any other type does nothing. For example,
            // {"type":"Message","imgUrl":"hi"} opens the composer with body "hi".
            if (CommonUtil.isFastDoubleClick(5000, "share2WeChat")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
            String type = jsonObject.getString("type");
            String path = jsonObject.getString("imgUrl");
            String wxAppId = jsonObject.getString("appKey");
            String miniProgramPath = jsonObject.getString("path");
            if (StringUtils.equals("Applets", type)) {
                //微信小程序  path小程序路径  wxAppId  appKey
                DonwloadImgShareWeixin.donwloadImgShareWeixin(RebuildPublicHtmlActivity.this, path, miniProgramPath, wxAppId, mUserInfo);
            } else if (StringUtils.equals("Wechat", type) || StringUtils.equals("Friends", type)) {
                DonwloadImgShareFriends.donwloadImgShareFriends(RebuildPublicHtmlActivity.this, path, type);
            } else if (StringUtils.equals("DownloadImg", type)) {
                DonwloadSaveImg.donwloadImg(RebuildPublicHtmlActivity.this, path);
            } else if (StringUtils.equals("Message", type)) {
                doSendSMSTo("", path);
            } else if (StringUtils.equals("DeriveBill", type)) {
                //下载文件
                DonwloadSaveImg.downLoadFile(RebuildPublicHtmlActivity.this, path);
            }
        }

        /**
         * @param phoneNumber 接收号码
         * @param message     短信内容
         * @Description 调用系统短信发送短信
         */
        private void doSendSMSTo(String phoneNumber, String message) {
            // The smsto: scheme with an empty number opens the composer with no recipient, and
            // "sms_body" fills in the text.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                    + phoneNumber));
            intent.putExtra("sms_body", message);
            startActivity(intent);
        }

        //横幅跳转
        @JavascriptInterface
        public void kdyBanner(String url) {
            // Opens WechatOrderShareActivity with the banner URL in the "url" extra.
            Intent intent = new Intent(RebuildPublicHtmlActivity.this, WechatOrderShareActivity.class);
            intent.putExtra("url", url);
            RebuildPublicHtmlActivity.this.startActivity(intent);
        }

        //名片打印接口
        @JavascriptInterface
        public void kdyPrintCard(String json) {
            //用于测试打印数据
            LogUtils.i("打印数据", json);
            // A printer must be connected first; otherwise the user is sent to
            // PrinterListActivity. The following checks return silently when the manager, the
            // device or the device name is missing.
            if (!BluetoothManager.getInstance().isConnectedDevice()) {
                UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                Intent blueIntent = new Intent(mContext, PrinterListActivity.class);
                mContext.startActivity(blueIntent);
                return;
            }
            if (BluetoothManager.getInstance() == null) {
                return;
            }
            if (BluetoothManager.getInstance().getConnectedDevice() == null) {
                return;
            }
            if (BluetoothManager.getInstance().getConnectedDevice().getName() == null) {
                return;
            }
            //判断当前是否已经连接扫描枪
            if (BluetoothManager.getInstance().checkRingScanner()) {
                UIUtils.showToastSafe("请连接蓝牙打印设备");
                Intent blueIntent = new Intent(mContext, PrinterListActivity.class);
                mContext.startActivity(blueIntent);
                return;
            }
            OrderPrintInfo orderPrintInfo = new OrderPrintInfo();

            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
            String count = jsonObject.getString("count");
            String title = jsonObject.getString("title");
            String sendCode = jsonObject.getString("sendCode");
            String des = jsonObject.getString("des");
            String name = jsonObject.getString("name");
            String mobile = jsonObject.getString("mobile");
            String decict = jsonObject.getString("depict");
            String address = jsonObject.getString("address");
            // Missing or empty fields become "", so the printer receives no null text.
            orderPrintInfo.setTitle(StringUtils.isEmpty(title) ? "" : title);
            orderPrintInfo.setSendCode(StringUtils.isEmpty(sendCode) ? "" : sendCode);
            orderPrintInfo.setDes(StringUtils.isEmpty(des) ? "" : des);
            orderPrintInfo.setName(StringUtils.isEmpty(name) ? "" : name);
            orderPrintInfo.setMobile(StringUtils.isEmpty(mobile) ? "" : mobile);
            orderPrintInfo.setDepict(StringUtils.isEmpty(decict) ? "" : decict);
            orderPrintInfo.setAddress(StringUtils.isEmpty(address) ? "" : address);
            // The same card is printed count times. For example, "3" gives three printOrder calls,
            // and "0" gives none. count must be an integer string, or parseInt throws.
            if (!StringUtils.isEmpty(count)) {
                int num = Integer.parseInt(count);
                for (int i = num; i >= 1; i--) {
                    PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "print_card_exclusive");
                }
            }

        }

        @JavascriptInterface
        public void kdyDeriveBill(String json) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);

        }

        @JavascriptInterface
        public void kdyToFriends(Object object) {
            String json = (String) object;
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);

        }

        /**
         * @param json 包含telephoneNum的json
         * @Description AI云呼拨号
         */
        @JavascriptInterface
        public void ybx_mailNo(String json) {
            // The value under "telephoneNum" is used as a waybill number and passed with 9. On
            // malformed JSON the exception is logged and no call is made.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String waybillNo = jsonObject.optString("telephoneNum");
                RhAiCallManager.getInstance().callPhone(mContext, "", "", "",
                        "", waybillNo, "", "", 9, "", null, new ArrayList<>(), "","0");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MyWebChromeClient对象负责全屏视频播放和文件选择
     *
     */
    private class MyWebChromeClient extends WebChromeClient {
        // 播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view,
                                     IX5WebChromeClient.CustomViewCallback callback) {
            // Shows the video's fullscreen view over the page and switches to landscape.
            showCustomView(view, callback);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            // Removes the fullscreen view and returns to portrait.
            hideCustomView();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 选择单个文件上传
        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            // Stores the callback for the H5PHOTO result. acceptType and capture are ignored, so
            // the gallery always offers images.
            mValueCallback = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            mContext.startActivityForResult(intent, H5PHOTO);
            return;
        }

        // 选择文件上传，返回多个Uri
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that filePathCallback will be completed later.
            // onActivityResult does this under H5PHOTOTwo, or on cancel.
            uploadMessage = filePathCallback;

            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            mContext.startActivityForResult(intent, H5PHOTOTwo);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Reports loading progress to X5WebViewInstrumentation before the default handling
            // runs.
            X5WebViewInstrumentation.setProgressChanged(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 销毁视频窗口
     */
    private void hideCustomView() {
        // The WebView is made visible before the null check, so it is shown again even when no
        // fullscreen view is attached.
        mWebView.setVisibility(View.VISIBLE);
        if (mCustomView == null) {
            return;
        }
        mCustomView.setVisibility(View.GONE);
        webFrameLayout.removeView(mCustomView);
        // Notifies the page that fullscreen ended, then clears the field so that the next
        // showCustomView is accepted.
        mCustomViewCallback.onCustomViewHidden();

        mCustomView = null;
    }

    /**
     * 显示加载视频的视图
     *
     * @param view               显示数据的视图
     * @param mCustomViewCallBack 视图的加载回调
     */
    private void showCustomView(View view,
                                IX5WebChromeClient.CustomViewCallback mCustomViewCallBack) {
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            // Only one fullscreen view at a time: a second one is dismissed at once through its
            // own callback.
            mCustomViewCallBack.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        webFrameLayout.addView(mCustomView);
        mCustomViewCallback = mCustomViewCallBack;
        // The page is hidden while the fullscreen view covers the frame.
        mWebView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy, and super.onDestroy runs last,
        // after the WebView is released.
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen video, then steps back in page history, and closes the
        // activity only when there is no history.
        if (mCustomView != null) {
            hideCustomView();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait clears fullscreen and landscape sets it. Android calls this only for
        // configuration changes the activity declares it handles; otherwise the activity is
        // recreated.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }


    /**
     * 扫描操作跳转(自己的)
     */
    @Override
    protected void goToScanActivity(Class<?> clsEnter) {
        // Uses request code 1, the same value as CAMERA. onActivityResult tells the two apart by
        // resultCode 11 and the "scan_result" extra.
        Intent intent = new Intent(mContext, clsEnter);
        startActivityForResult(intent, 1);
    }

    /**
     * 处理拍照、选图、文件选择和扫码的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code has its own branch. A cancelled result then also falls through to the
        // release of upload callbacks at the end.
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked here, only that data carries a non-empty "photoPathss".
        if (CAMERA == requestCode && null != data) {

            String photoPathss = data.getStringExtra("photoPathss");
            if (CommonUtil.notNull(photoPathss)) {
                String s = ImageProcessUtils.fileToBitmapBase64_500(photoPathss);
                String url = "javascript:" + "yd_resolvePhoto_callback" + "('" + s + "')";
                mWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                // Each page callback delivery also replaces the chrome client with a plain
                // WebChromeClient, which drops MyWebChromeClient's fullscreen and chooser
                // handling.
                mWebView.setWebChromeClient(new WebChromeClient());
            }
        }

        // Passes on whatever Uri the picker returned, which may be null.
        if (H5PHOTO == requestCode && null != data) {
            Uri result = data.getData();
            mValueCallback.onReceiveValue(result);
        }

        // Multiple selections arrive in clipData. A non-null dataString replaces that array with a
        // single Uri. For example, one picked image usually gives data as a string, so the page
        // gets a one-element array; if both are null, the page gets null.
        if (H5PHOTOTwo == requestCode && null != data) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            Uri[] results = null;
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
            uploadMessage.onReceiveValue(results);
        }
        // An unresolved file path shows a toast and returns, which also skips the scan and cancel
        // handling below.
        if (PHOTO == requestCode && null != data) {
            String photoPath = PictureUtils.getPath_above19(this, data.getData());
            if (photoPath == null) {
                UIUtils.showToastSafe("图片路径出错！，不支持上传");
                return;
            }
            // Base64 conversion runs only on API 19 or above; older devices get a toast instead.
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    String s = ImageProcessUtils.fileToBitmapBase64_500(photoPath);

                    String url = "javascript:" + "yd_resolvePhoto_callback" + "('" + s + "')";
                    mWebView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                    mWebView.setWebChromeClient(new WebChromeClient());
                } catch (Exception e) {
                    UIUtils.showToastSafe("图片出错！，不支持上传");
                    e.printStackTrace();
                }
            } else {
                UIUtils.showToastSafe("手机版本过低！不支持上传图片");
            }
        }

        // String.replace removes every "YD", not just a leading one. For example, "YD12YD3"
        // becomes "123".
        if (requestCode == 1 && resultCode == 11) {
            String order = data.getStringExtra("scan_result");

            boolean fromScan = false;

            if (!TextUtils.isEmpty(order) && order.startsWith("YD")) {
                order = order.replace("YD", "");
                fromScan = true;
            }
            processScanResult(order, fromScan);

        }
        // 取消选择时回传空值，释放上传回调
        if (resultCode == RESULT_CANCELED) {
            // Completing with null and clearing the fields lets the WebView open another chooser
            // later.
            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (null != mValueCallback) {
                mValueCallback.onReceiveValue(null);
                mValueCallback = null;
            }
        }
    }


    /**
     * 处理扫码返回
     */
    @Override
    public void processScanResult(String order, final boolean fromScan) {
        // The order goes through four steps in turn: strip a leading "YD", reject an empty result,
        // reject on the ShipIdRuleUtil rule, then reject on CheckHelper with a sound or vibration.
        // Only an order that passes all of these reaches the page.
        if (CommonUtil.notNull(order)) {
            if (null != mWebView) {
                if (order.startsWith("YD")) {
                    order = order.replace("YD", "");
                }
                //若输入的运单号为空时，给出错误提示；然后退出此次扫码
                if (StringUtils.isEmpty(order)) {
                    UIUtils.showToastSafe("运单号不能为空");
                    return;
                }
                if (!ShipIdRuleUtil.validate(order).isValidate()) {
                    UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_INVALID);
                    return;
                }
                if (!CheckHelper.checkBarCode(order)) {
                    playSoundOrVibrate("voiceWrong", true, true);
                    UIUtils.showToastSafe("快鸽单号错误，请重新输入");
                    return;
                }
                // Any length other than 15 is cut to 13 characters. A 15-character number passes
                // unchanged, and a 14-character one loses its last character. substring needs at
                // least 13 characters, so this relies on the checks above rejecting shorter
                // numbers.
                if (order.length() != 15) {
                    order = order.substring(0, 13);
                }
                // The cleaned number is sent to the page function yd_scanMailNo_callback inside
                // single quotes.
                String url = "javascript:" + "yd_scanMailNo_callback" + "('" + order + "')";
                mWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                mWebView.setWebChromeClient(new WebChromeClient());
            }
        }
    }

    /**
     * 全屏截屏，包含状态栏
     *
     * @param mActivity 要截屏的界面
     * @return 截屏图片
     */
    public static Bitmap capture(Activity mActivity) {
        // Uses the decor view so that the status bar is included. The drawing cache stays enabled
        // afterward, and the returned bitmap is that view's cache.
        View cv = mActivity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        return mActivity.getWindow().getDecorView().getDrawingCache();

    }

    /**
     * base64照片转换
     *
     * @param photoPathss 图片路径
     * @return base64字符串
     */
    private String getString(String photoPathss) {
        // Decodes the file at the given path into a bitmap and encodes it as base64 for
        // callPhoto's page callback.
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(photoPathss);
        return Utils.bitmapToBase64(bitmap);
    }
}
