/*
 * Shows the user's electronic business card as a web page inside an embedded X5 WebView, and lets
 * page scripts call native sharing, saving, SMS and app-launch actions. init builds a per-user
 * preferences key and cache paths. initView creates and configures the WebView, then either loads
 * a URL passed in the intent or asks the server for the card URL through getH5Url. Every failure
 * on the server path falls back to the URL stored from an earlier success. The first URL loaded
 * fixes trustedHost, which the WebViewClient uses to decide whether a link stays in the page or is
 * handed to another app.
 */
package com.prisalin.ralvodex.function.namecard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.X5WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.filemanager.file.FileUtils;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.manager.LoadManager;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DonwloadImgShareFriends;
import com.prisalin.ralvodex.common.utils.DonwloadImgShareWeixin;
import com.prisalin.ralvodex.common.utils.DonwloadSaveImg;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.ShareUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.namecard.net.GetNameCardH5UrlReq;
import com.prisalin.ralvodex.function.namecard.net.GetNameCardH5UrlRes;
import com.prisalin.ralvodex.function.weixin.activity.WechatOrderShareActivity;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：电子名片
 */
public class MyBusiCardSharpH5Activity extends BaseActivity {
    private WebView mWebView;
    private String htmlUrl;
    /**
     * Path of a database file under the cache directory, prefixed with the user's mobile;
     * clearWebViewCache deletes it.
     */
    private String cacheDbPath;
    /**
     * Directory under the files directory, also prefixed with the mobile; setWebView uses it as
     * both the database path and the app cache path.
     */
    private String cacheDirPath;
    private LoadManager mLoadManager;
    private UserInfo mUserInfo;
    private Context context;
    /**
     * Preferences key scoped to the current user, e.g. mobile "123" gives "123_NAME_CARD_URL", so
     * one account never reads another account's stored card URL.
     */
    private String urlKey;
    /**
     * Null until the first loadH5 call with a URL that has a host; after that it is never changed.
     */
    private String trustedHost;

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.wechat_order_webview);
        mUserInfo = CommonUtil.getCurrentUser();
        // setWebView reads cacheDirPath, so these fields must be filled before initView runs.
        urlKey = String.format("%s_%s", mUserInfo.getMobile(), "NAME_CARD_URL");
        // Falls back to "" when nothing is stored; every failure branch of getH5Url loads this
        // value.
        htmlUrl = SPController.getInstance().getValue(urlKey, "");
        cacheDbPath = String.format("%s/%swebDb.db", this.getCacheDir().getAbsolutePath(), mUserInfo.getMobile());
        cacheDirPath = String.format("%s/%swebCache", this.getFilesDir().getAbsolutePath(), mUserInfo.getMobile());
        context = this;
    }

    /**
     * Looks up the system status bar height by resource name and adds a fixed 50 pixels; e.g. a 72
     * px bar returns 122, and a missing resource returns 50.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);

        }
        return result + 50;
    }


    //底部的虚拟按键导航栏的高度
    public static int getDaoHangHeight(Context context) {
        // Returns the navigation bar height only when the system flag config_showNavigationBar
        // exists and is true, otherwise 0; the rid != 0 test keeps getBoolean from being called
        // with an unknown id.
        int resourceId = 0;
        //获取底部虚拟导航按钮的高度
        int rid = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (rid != 0 && context.getResources().getBoolean(rid)) {
            resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        } else
            return 0;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView() {
        // Built in code with the application context and added at index 0, so it sits behind any
        // other children of the frame.
        mWebView = new WebView(getApplicationContext());
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        mLoadManager = new LoadManager(frameLayout);
        frameLayout.addView(mWebView, 0);
        setWebView(mWebView);

        // An intent "url" takes precedence: it is loaded directly with cache mode -1 and no server
        // request is made.
        String url = getIntent().getStringExtra("url");
        if (CommonUtil.notNull(url)) {
            loadH5(-1, url);
        } else {
            getH5Url();
        }
    }

    private void setWebView(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings.setJavaScriptEnabled(true);
        //禁用内置缩放装置
        webSettings.setBuiltInZoomControls(false);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setPluginsEnabled(true);

        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //设置数据库缓存路径
        webSettings.setDatabasePath(cacheDirPath);
        //设置 Application Caches 缓存目录
        webSettings.setAppCachePath(cacheDirPath);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);

        // Registered before any page loads, so page scripts can reach the JavaScript class's
        // annotated methods under the name "myjavascript".
        mWebView.addJavascriptInterface(new JavaScript(), "myjavascript");

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // Any scheme other than http or https is swallowed: returning true with no load
                // means links such as tel: go nowhere.
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    return true;
                }
                // A link whose host matches trustedHost, ignoring case, stays in this WebView, and
                // each such navigation installs a fresh WebChromeClient. While trustedHost is null
                // the test is always false, so every link goes to the outside-app branch.
                if (uri.getHost() != null && uri.getHost().equalsIgnoreCase(trustedHost)) {
                    view.loadUrl(url);
                    view.setWebChromeClient(new WebChromeClient());
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The link is offered to another app only if some activity can resolve it;
                    // otherwise the tap is dropped silently.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                X5WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
                // Only this older error callback changes the loading overlay, to state 3; the
                // newer callbacks below just report to the instrumentation helper.
                mLoadManager.showPageSafe(3);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                X5WebViewInstrumentation.webViewPageFinished(view, url);
                super.onPageFinished(view, url);
                // Each finished page switches the overlay to state 5.
                mLoadManager.showPageSafe(5);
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
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                X5WebViewInstrumentation.onReceivedSslError(view, handler, error);
            }
        };
        // The field is declared as WebView, so for any non-null view the instanceof test is true
        // and the client is attached through the instrumentation helper.
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebViewClient(webViewClient);
        } else {
            X5WebViewInstrumentation.setsetWebViewClient(mWebView, webViewClient);
        }
    }

    private void loadH5(int cacheMode, String url) {
        // The cache mode is reset on every load, so each caller chooses between a network load and
        // a cache-first load.
        mWebView.getSettings().setCacheMode(cacheMode);
        // Only the first call with a host-bearing URL sets trustedHost. For example, a fallback
        // with htmlUrl "" parses to a null host, so trustedHost stays null and a later call may
        // still set it.
        if (trustedHost == null && url != null) {
            trustedHost = Uri.parse(url).getHost();
        }
        WebView webView = mWebView;
        String url2 = url;
        webView.loadUrl(url2);
        // The analytics helper is given the same view and URL right after the load starts.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url2);
    }

    private void getH5Url() {
        // Shows overlay state 1 while the request runs; isShowLoading returns false below.
        mLoadManager.showPageSafe(1);
        HttpTask<GetNameCardH5UrlReq, GetNameCardH5UrlRes> task = new HttpTask<GetNameCardH5UrlReq, GetNameCardH5UrlRes>(mContext) {
            @Override
            public void onTrueMsg(GetNameCardH5UrlReq req, GetNameCardH5UrlRes res) {
                GetNameCardH5UrlRes.Response body = res.getBody();

                // Success needs both a successful response with a body and a true result with
                // data; any other outcome shows a toast and loads the stored URL cache-first.
                if (res.isSuccess() && CommonUtil.notNull(body)) {
                    if (body.isResult() && CommonUtil.notNull(body.getData())) {
                        htmlUrl = body.getData().getUrl();
                        //清除缓存
                        clearWebViewCache();
                        loadH5(WebSettings.LOAD_DEFAULT, htmlUrl);
                        // The URL is stored only on success, so it becomes the fallback for later
                        // failed requests.
                        SPController.getInstance().setValue(urlKey, htmlUrl);
                    } else {
                        UIUtils.showToastSafe(body.getRemark());
                        loadH5(WebSettings.LOAD_CACHE_ELSE_NETWORK, htmlUrl);
                    }
                } else {
                    UIUtils.showToastSafe(res.getMsg());
                    loadH5(WebSettings.LOAD_CACHE_ELSE_NETWORK, htmlUrl);
                }

            }

            @Override
            public void onFalseMsg(GetNameCardH5UrlReq req, GetNameCardH5UrlRes res) {
                UIUtils.showToastSafe(res.getMsg());
                loadH5(WebSettings.LOAD_CACHE_ELSE_NETWORK, htmlUrl);
            }

            @Override
            public void onErrorMsg(GetNameCardH5UrlReq req) {
                UIUtils.showToastSafe(ToastTip.CALL_SER_FAIL);
                loadH5(WebSettings.LOAD_CACHE_ELSE_NETWORK, htmlUrl);
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }
        };
        GetNameCardH5UrlReq req = new GetNameCardH5UrlReq();
        String companyName = "";
        // The company name is sent as "" when the user has no area.
        if (CommonUtil.notNull(mUserInfo.getArea())) {
            companyName = mUserInfo.getArea().getCompany_name();
        }
        req.setData(new GetNameCardH5UrlReq.Request(mUserInfo.getName(), mUserInfo.getMobile(), mUserInfo.getEmpid(), mUserInfo.getCompany(), companyName));
        task.sendPostJsonAsyncRequest("C208", req, true);
    }

    //因为WebView广泛用于各类APP内，而APP作为独的个体，其大部分数据都储存在其相应路径下，
    //而WebView也是利用APP的私有数据路径进行Cache的储存
    public void clearWebViewCache() {
        //清理Webview缓存数据库
        File dbDir = new File(cacheDirPath);
        // Deletes the database file and then the cache directory recursively; each step is skipped
        // when its target does not exist.
        File dbFile = new File(cacheDbPath);
        if (dbFile.exists()) {
            dbFile.delete();
        }
        //WebView 缓存文件
        if (dbDir.exists()) {
            FileUtils.deleteFile(dbDir, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history first and closes the activity only when there is
        // nothing to go back to; the event is consumed in both cases. Other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//这是按返回键
            if (mWebView.canGoBack()) {// 判断WebView是否能返回到上一个Web页面
                mWebView.goBack();// 返回上一个Web页面
            } else {
                finish();// 结束当前Activity
            }
            return true;
        }
        return false;
    }

    public class JavaScript {
        /**
         * Shared by both image-share paths: it shows a toast on success or failure and ignores
         * cancel.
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

        @JavascriptInterface
        public void shareToWechat(String image) {
            // Sends to a WeChat chat, while shareToFriends sends the same decoded bitmap to WeChat
            // Moments; both go through the private two-argument overload.
            shareToWechat(Wechat.NAME, image);
        }

        @JavascriptInterface
        public void shareToFriends(String image) {
            shareToWechat(WechatMoments.NAME, image);
        }

        @JavascriptInterface
        public void saveFrontImg(String image){
            Bitmap bitmap = PictureUtils.stringToBitmap(image);
            // The file name is fixed per user, e.g. mobile "123" gives "123FrontImg.jpg", and the
            // user is read again from CommonUtil rather than from mUserInfo.
            saveImage(bitmap, CommonUtil.getCurrentUser().getMobile()+"FrontImg");
        }

        @JavascriptInterface
        public void saveReverseImg(String image){
            Bitmap bitmap = PictureUtils.stringToBitmap(image);
            saveImage(bitmap, CommonUtil.getCurrentUser().getMobile()+"ReverseImg");
        }

        private void shareToWechat(String name, String image) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            Bitmap bitmap = PictureUtils.stringToBitmap(image);
            shareParams.setImageData(bitmap);
            ShareUtil.singlePlatform(name, shareParams, shareListener);
        }

        private void saveImage(Bitmap bmp, String picName) {
            if (CommonUtil.saveImageToGallery(getApplicationContext(), bmp, picName + ".jpg")) {
                UIUtils.showToastSafe("图片已保存");
            } else {
                UIUtils.showToastSafe("图片保存失败");
            }
        }


        @JavascriptInterface
        public void kdyHistoryBack() {
            // All the throttled bridge methods pass the same key "share2WeChat" to
            // isFastDoubleClick, most with a 5-second window.
            if (CommonUtil.isFastDoubleClick(5 * 1000, "share2WeChat")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            UIUtils.showToastDebug("kdyHistoryBack");

            finish();
        }


        @JavascriptInterface
        public void kdyWeChatShare(String msg) {
            if (CommonUtil.isFastDoubleClick(5 * 1000, "share2WeChat")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            DonwloadImgShareWeixin.donwloadImgShareWeixin(MyBusiCardSharpH5Activity.this, msg, mUserInfo);
        }

        @JavascriptInterface
        public void kdyWechatTimeline(String msg) {
            if (CommonUtil.isFastDoubleClick(5 * 1000, "share2WeChat")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            DonwloadImgShareFriends.donwloadImgShareFriends(MyBusiCardSharpH5Activity.this, msg);
        }

        /**
         * Shares by image URL, unlike the overload above, which decodes a bitmap from the page's
         * string.
         */
        private void sharePicUrlToWeChat(String name, String picUrl) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setImageUrl(picUrl);
            ShareUtil.singlePlatform(name, shareParams, shareListener);
        }

        @JavascriptInterface
        public void kdyMessage(String msg) {
            // The window here is 2 seconds, not 5. The message goes to an SMS composer with no
            // recipient, so the user picks one.
            if (CommonUtil.isFastDoubleClick(2 * 1000, "share2WeChat")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            doSendSMSTo("", msg);
        }

        @JavascriptInterface
        public void kdyDownLoadImage(String msg) {
            if (CommonUtil.isFastDoubleClick(5 * 1000, "share2WeChat")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            DonwloadSaveImg.donwloadImg(MyBusiCardSharpH5Activity.this, msg);
        }

        @JavascriptInterface
        public void openWxApp(String param){
            PackageManager packageManager = getPackageManager();
            // Looks up WeChat's launch entry; if it is installed, its launcher activity is started
            // in a new task.
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            // 未安装微信时没有启动入口
            if (intent != null) {
                Intent newCMD = new Intent(Intent.ACTION_MAIN);
                newCMD.addCategory(Intent.CATEGORY_LAUNCHER);
                newCMD.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newCMD.setComponent(intent.getComponent());
                startActivity(newCMD);
            }
            // The mini-program request is sent whether or not WeChat was found. The param must be
            // JSON such as {"wxAppId":"a","path":"p"}; a missing key yields null for that field.
            JSONObject jsonObject = JSONObject.parseObject(param);
            String wxAppId = jsonObject.getString("wxAppId");
            String path = jsonObject.getString("path");

            IWXAPI api = WXAPIFactory.createWXAPI(MyBusiCardSharpH5Activity.this, "WECHAT_APP_ID_PLACEHOLDER");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = wxAppId;// 填小程序原始id
            req.path = path;//拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // Always targets the release build of the mini-program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
            api.sendReq(req);
        }

        @JavascriptInterface
        public void ybxCardJSToAPP(String param){
            if (CommonUtil.isFastDoubleClick(5*1000, "share2WeChat")){
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(param);
            String type = jsonObject.getString("type");
            String imgUrl = jsonObject.getString("imgUrl");
            String appKey = jsonObject.getString("appKey");
            String path = jsonObject.getString("path");
            // Dispatches on "type". "Applets" shares with the path and appKey, "Wechat" and
            // "Friends" share the image with the type passed through, "DownloadImg" saves it, and
            // "Message" sends imgUrl as SMS text. Any other type does nothing.
            if (StringUtils.equals("Applets", type)) {
                DonwloadImgShareWeixin.donwloadImgShareWeixin(MyBusiCardSharpH5Activity.this, imgUrl, path,appKey, mUserInfo);
            } else if(StringUtils.equals("Wechat", type) || StringUtils.equals("Friends", type)) {
                DonwloadImgShareFriends.donwloadImgShareFriends(MyBusiCardSharpH5Activity.this, imgUrl,type);
            }else if(StringUtils.equals("DownloadImg", type)) {
                DonwloadSaveImg.donwloadImg(MyBusiCardSharpH5Activity.this, imgUrl);
            }else if(StringUtils.equals("Message", type)) {
                doSendSMSTo("", imgUrl);
            }
        }

        private void doSendSMSTo(String phoneNumber, String message) {
            // With an empty number the URI is just "smsto:", and the "sms_body" extra fills in the
            // message text.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            startActivity(intent);
        }

        @JavascriptInterface
        public void kdyBanner(String url) {
            // Opens a banner URL in WechatOrderShareActivity through the same "url" extra; this
            // call is not throttled.
            Intent it = new Intent(MyBusiCardSharpH5Activity.this
                    , WechatOrderShareActivity.class);
            it.putExtra("url", url);
            startActivity(it);
        }
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        // Every pause posts a closeTransparentActivity event, between the instrumentation's start
        // and end markers.
        EventBus.getDefault().post(new MessageEvent<>("closeTransparentActivity", "closeTransparentActivity"));
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            // 解决webview无法释放的问题
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
