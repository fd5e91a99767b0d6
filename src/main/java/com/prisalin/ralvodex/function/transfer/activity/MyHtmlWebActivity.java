/*
 * Hosts one web page inside an X5 WebView, picking its URL, title and action-bar visibility from
 * the launching intent, and seeds that URL with login, app and location cookies before loading it.
 * Link clicks go through the WebViewClient: links to the starting page's host get the JavaScript
 * bridge, other http links lose it, and non-http URLs leave for another app. Results from native
 * screens (camera, scanners, photo picker, payment auth, apk install, device serial) and ID-card
 * events are sent back by loading javascript: callback URLs into the WebView saved in now.
 * Location lookup starts in init, and its results set cookies on SCHEME, the URL last passed to
 * initOriData.
 */
package com.prisalin.ralvodex.function.transfer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.bonree.agent.android.engine.external.X5WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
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
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.GetBDLocationManager;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.ticket.net.MyJavaScriptWeb;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 中转H5的界面
 */
public class MyHtmlWebActivity extends BaseActivity implements GetBDLocationManager.LocationResultListener {

    /**
     * Created in code and added at index 0 of webFrameLayout, so it sits beneath any other
     * children declared in the layout.
     */
    private WebView webView;
    /**
     * WebView saved on each http navigation inside shouldOverrideUrlLoading; every javascript:
     * callback from onActivityResult and onEvent is loaded into it.
     */
    private WebView now;
    /**
     * 二维码
     */
    private static final int WAYBILL = 2;
    /**
     * 扫描照片
     */
    private static final int CAMERA = 1;
    /**
     * 上传照片
     */
    private static final int PHOTO = 3;
    /**
     * 支付宝回调
     */
    private static final int ALI = 5;

    /**
     * URL last passed to initOriData. It is the reference host for the bridge check, the fallback
     * when an external link can't be opened, and the cookie target for late location results.
     */
    private String SCHEME = "";
    private TextView tv_title;
    private String usernamer;
    private String idcardinfo;
    private UserInfo mUserInfo;

    //apk更新安装的时候，要求安装，设置界面返回时进行回调
    private final static int DOWNLOAD = 6;
    /**
     * Request codes matched in onActivityResult; each code selects which JavaScript callback
     * receives the result.
     */
    private final static int INSTALL = 8;
    private final static int GET_DEV = 7;
    /**
     * 定位管理类
     */
    private GetBDLocationManager mLocationManager;

    /**
     * Filled by either location callback; while mProvinceName is null, setLocationCookies writes
     * nothing.
     */
    private String mProvinceName;
    private String mCityName;
    private String mCountyName;
    private FrameLayout webFrameLayout;


    /**
     * 描述：初始化(自定义).
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        // initOriData reads the token and mobile from this user when it builds cookies, so it must
        // be set before the page loads.
        mUserInfo = CommonUtil.getCurrentUser();
        //开启定位
        mLocationManager = new GetBDLocationManager(MyHtmlWebActivity.this);
        // Results can arrive before or after the page loads. Either way the location cookies get
        // set once: whichever of initOriData or the callback runs second finds a non-empty URL and
        // a province.
        mLocationManager.startLocation(this);
    }

    /**
     * 描述：初始化actionbar(自定义).
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("示例在线");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title = (TextView) findViewById(R.id.tv_title);
        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        webView = new WebView(this);
        webFrameLayout.addView(webView,0);
        Intent intent = getIntent();
        // advertisement_url takes precedence over url in showHtml; isNeedHeader equal to "0" hides
        // the action bar.
        String url = intent.getStringExtra("url");
        String advertisement_url = intent.getStringExtra("advertisement_url");
        String title = intent.getStringExtra("title");
        String isNeedHeader = intent.getStringExtra("isNeedHeader");
        showHtml(url, advertisement_url, title, isNeedHeader);
    }


    /**
     * 功能描述：加载网页
     */
    private void showHtml(String url, String advertisementUrl, String WebTitle, String isNeedHeader) {
        // Example: advertisement_url set, isNeedHeader "0" → bar hidden, ad URL loaded.
        // advertisement_url set, isNeedHeader null → bar shown, title applied if non-empty. Only
        // url set → bar follows isNeedHeader and the title extra is not applied.
        if (advertisementUrl != null) {
            if (CommonUtil.notNull(isNeedHeader) && "0".equals(isNeedHeader)) {//0表示不显示标题栏
                mActionBar.setVisibility(View.GONE);
                initOriData(advertisementUrl);
            } else {
                mActionBar.setVisibility(View.VISIBLE);
                if (CommonUtil.notNull(WebTitle)) {
                    tv_title.setText(WebTitle);
                }
                initOriData(advertisementUrl);
            }
        } else if (url != null) {
            if (CommonUtil.notNull(isNeedHeader) && "0".equals(isNeedHeader)) {//0表示不显示标题栏
                mActionBar.setVisibility(View.GONE);
                initOriData(url);
            } else {
                mActionBar.setVisibility(View.VISIBLE);
                initOriData(url);
            }
        } else { // 给默认页面；为空白的页面
            // An empty URL leaves SCHEME empty, so setLocationCookies returns early and no
            // location cookies are written.
            initOriData("");
            if (CommonUtil.notNull(WebTitle)) {
                tv_title.setText(WebTitle);
            }
            mActionBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.removeAllViews();//避免存在内存泄漏的问题
            ((ViewGroup) webView.getParent()).removeView(webView);//将webView从父容器中移除
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
        //开启10s间隔定位
        if (mLocationManager != null) {
            // 10*1000 = 10000 ms between fixes; the manager keeps running after the page closes.
            mLocationManager.startIntervalLocation(10*1000);
        }
    }

    /**
     * 描述：初始化WebView设置并加载页面.
     */
    private void initOriData(String url) {
        // Must be saved before the client below is built, because its host check and fallback read
        // SCHEME at click time.
        SCHEME = url;
        final WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);//表明DOM storage API 是可用的

        // 设置应用缓存
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // The app cache lives in the app's private cache directory and is capped at 1024*1024*8 =
        // 8,388,608 bytes.
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        // 其他各种属性设置
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // createInstance has to come before getInstance().sync() here and in setLocationCookies.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each setCookie call adds one name=value pair scoped to url. The page receives the token,
        // app version, a fixed app id and the user's mobile number.
        cookieManager.setCookie(url, "token=" + mUserInfo.getToken());
        cookieManager.setCookie(url, "appver=" + AppInfoUtil.GetVersion(this));
        cookieManager.setCookie(url, "appid=" + "ralvodex");
        cookieManager.setCookie(url, "mobile=" + mUserInfo.getMobile());

        // Adds province, city and district only if a location result has already arrived;
        // otherwise onLocationSuccess or onLocationFailed adds them later.
        setLocationCookies(url);

        cookieManager.setCookie(url, "login=true");
        cookieManager.setCookie(url, "apptype=ralvodex");
        CookieSyncManager.getInstance().sync();
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        // Decides for each clicked link whether to exit, stay in the page or hand off to another
        // app; the error, page-finished and SSL overrides forward to the default client and the
        // instrumentation helper.
        WebViewClient webViewClient = new WebViewClient() {
            /**
             * 在WebView中拦截超链接的方法，比较上面方法，WebViewClient内的方法有返回值，
             * 当面所调用的方法返回值为true表示只在访问html内打开链接
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //wap首页
                if (url.equals("ralvodex:homepage")) {
                    // The exact URL ralvodex:homepage closes this screen instead of loading
                    // anything.
                    finish();
                    return true;
                }
                if (url.startsWith("http")) {
                    String host = Uri.parse(url).getHost();
                    // Host comparison ignores case. A link on the same host as SCHEME gets the
                    // myjavascript bridge; a link on any other host has it removed before loading,
                    // so only pages from the starting host can call into MyJavaScriptWeb.
                    if (host != null && host.equalsIgnoreCase(Uri.parse(SCHEME).getHost())) {
                        view.addJavascriptInterface(new MyJavaScriptWeb(MyHtmlWebActivity.this), "myjavascript");// js调用java类
                    } else {
                        view.removeJavascriptInterface("myjavascript");
                    }
                    // Saving the view here lets later native results reach the page currently
                    // shown.
                    now = view;// 刷新webview重新注册其监听事件，主要目的是手机网页调用原生二维码然后把二维码结果传递给手机网页
                    view.loadUrl(url);//WebView载入该url地址的页面并显示
                    // The chrome client is replaced with a fresh default instance on every in-page
                    // navigation.
                    view.setWebChromeClient(new WebChromeClient());
                    return true;
                } else {
                    // Non-http schemes are offered to other apps through ACTION_VIEW, and this
                    // screen finishes in both the success and the failure path.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        finish();
                        return true;
                    } catch (Exception e) {
                        // Reached when startActivity throws, for example when no app handles the
                        // scheme; SCHEME is then opened with ACTION_VIEW instead.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(SCHEME);
                        intent.setData(content_url);
                        startActivity(intent);
                        finish();
                        return true;
                    }

                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                X5WebViewInstrumentation.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                X5WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                X5WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                X5WebViewInstrumentation.webViewPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                X5WebViewInstrumentation.onReceivedSslError(view, handler, error);
            }


        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            // Registers the client through the instrumentation helper instead of calling
            // setWebViewClient directly.
            X5WebViewInstrumentation.setsetWebViewClient(webView, webViewClient);
        }
    }

    /**
     * 描述：处理拍照、扫码、选图等页面返回的数据并回调js
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch tests one request code and needs non-null data; the result is quoted inside
        // a javascript: URL and loaded into now so the page's callback runs.
        if (CAMERA == requestCode && data != null) {
            String photoPathss = data.getStringExtra("photoPathss");
            Bitmap bitmap = PictureUtils.getBitmap(this, photoPathss);
            String base64 = Utils.bitmapToBase64(bitmap);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // The whole photo goes to the page as one base64 string argument; the bitmap is
            // recycled once it has been encoded.
            String url = "javascript:yd_takePhoto_callback('" + base64 + "')";
            now.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(now, url);
            now.setWebChromeClient(new WebChromeClient());
        }
        if (WAYBILL == requestCode && data != null) {
            String str = data.getStringExtra("str");
            String code = data.getStringExtra("code");
            String url = "javascript:yd_scanBarcode_callback('" + str + "','" + code + "')";
            now.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(now, url);
            now.setWebChromeClient(new WebChromeClient());
        }
        if (ALI == requestCode && CommonUtil.notNull(data)) {
            String authcode = data.getStringExtra("authcode");
            String url = "javascript:yd_getBindAlipayInfo_callback('" + authcode + "')";
            now.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(now, url);
            now.setWebChromeClient(new WebChromeClient());
        }

        // The download and install callbacks leave the chrome client as it was, unlike the other
        // callbacks.
        if (DOWNLOAD == requestCode && CommonUtil.notNull(data)) {
            String installed = data.getStringExtra("installed");
            String url = "javascript:yd_downloadapk_callback('" + installed + "')";
            now.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(now, url);
        }
        if (INSTALL == requestCode && CommonUtil.notNull(data)) {
            String installed = data.getStringExtra("installed");
            String url = "javascript:yd_installapk_callback('" + installed + "')";
            now.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(now, url);
        }
        if (GET_DEV == requestCode && CommonUtil.notNull(data)) {
            String phone_dev = data.getStringExtra("phone_dev");
            String url = "javascript:yd_getdevsn_callback('" + phone_dev + "')";
            now.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(now, url);
            now.setWebChromeClient(new WebChromeClient());
        }
        if (PHOTO == requestCode && data != null) {
            // Copies the picked image into a new JPEG, shrinks it, and returns it to the page as
            // base64. A null path or an undecodable image shows a toast and stops without any
            // callback.
            Bitmap bitmap = null;
            Uri uri = data.getData();
            String path = PictureUtils.getPath_above19(this, uri);
            if (path == null) {
                UIUtils.showToastSafe("图片路径出错！，不支持上传");
                return;
            }
            FileOutputStream b = null;
            String dirPath = Environment.getExternalStorageDirectory() + "/meitian_photos";
            File dirfile = new File(dirPath);
            if (!dirfile.exists()) {
                dirfile.mkdir();
            }
            // Name is MO followed by 17 digits of year through milliseconds, so two picks within
            // the same millisecond would share one file.
            String fileName = "MO" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
            File file = new File(dirPath, fileName);
            try {
                b = new FileOutputStream(file);
                bitmap = BitmapFactoryInstrumentation.decodeFile(path);
                if (bitmap == null) {
                    UIUtils.showToastSafe("图片路径出错！，请重新选择图片");
                    return;
                } else {
                    // Quality 100 writes a full-size copy; the size reduction comes later from
                    // Compressor.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                UIUtils.showToastSafe("图片路径出错！，请重新选择图片");
                return;
            } finally {
                if (b != null) {
                    try {
                        b.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            String photoPathss = file.getPath();
            // Build.VERSION.SDK is a string and is parsed here; below API 19 a toast is shown and
            // the page gets no callback.
            if (19 <= Integer.valueOf(Build.VERSION.SDK)) {
                File f = new File(photoPathss);
                // Compressor fits the copy within 640×480 at JPEG quality 85 into the public
                // Pictures directory. decodeBitmap then reads that result at full resolution.
                Bitmap bitmaps = decodeBitmap(new Compressor.Builder(this).setMaxWidth(640) // 1. setMaxWidth
                        .setMaxHeight(480) // 2. setMaxHeight
                        .setQuality(85) // 3. setQuality
                        .setCompressFormat(Bitmap.CompressFormat.JPEG) // 4. setCompressFormat
                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()).build().compressToFile(f));

                String base64 = Utils.bitmapToBase64(bitmaps);
                if (bitmaps != null && !bitmaps.isRecycled()) {
                    bitmaps.recycle();
                }
                String url = "javascript:yd_selectPhoto_callback('" + base64 + "')";
                now.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(now, url);
                now.setWebChromeClient(new WebChromeClient());
            } else {
                UIUtils.showToastSafe("手机版本过低！不支持上传图片");
            }
        }
    }

    /**
     * EventBus获取身份证扫描结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        if (CommonUtil.notNull(event)) {
            // One event carries only one value, but the callback below sends both cached values
            // each time. Example: if only usernamer "A" has arrived, Java string joining sends
            // idcardinfo as the text null, and the page is called with ('null','A').
            switch (event.getTitle()) {
                case "usernamer":
                    usernamer = (String) event.getContent();
                    break;
                case "idcardinfo":
                    idcardinfo = (String) event.getContent();
                    break;
                default:
                    break;
            }
            if (CommonUtil.notNull(now)) {
                String url = "javascript:yd_scanIDCard_callback('" + idcardinfo + "','" + usernamer + "')";
                now.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(now, url);
                now.setWebChromeClient(new WebChromeClient());
            }
        }
    }

    /**
     * 描述：监听onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no history the activity finishes but still returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
            MyHtmlWebActivity.this.finish();
        }
        // Back with history goes back one page and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // 返回键退回
            webView.goBack();
            return true;
        }
        // Any other key, and back without history, is reported as unhandled.
        return false;
    }

    /**
     * 异步线程操作反馈给主线程
     *
     * @param downLoadState 下载状态
     * @param picturePath   下载完成后的文件本地存储路径
     */
    public void notifyDownSuccess(final boolean downLoadState, final File picturePath) {
        // Can be called from a worker thread; the toasts and broadcasts are moved onto the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (downLoadState) {
                    UIUtils.showToastSafe("图片下载成功");
                    if (19 <= Integer.valueOf(Build.VERSION.SDK)) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(picturePath);
                        mediaScanIntent.setData(contentUri);
                        MyHtmlWebActivity.this.sendBroadcast(mediaScanIntent);
                    } else {
                        MyHtmlWebActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + picturePath)));
                    }
                } else {
                    UIUtils.showToastSafe("图片下载失败");
                }
            }
        });

    }

    private Bitmap decodeBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // Decodes at full size: inJustDecodeBounds false and a sample size of 1 mean no
        // subsampling. Any failure, including a null file, returns null after printing the trace.
        options.inSampleSize = 1;
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactoryInstrumentation.decodeFileDescriptor(in.getFD(), null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置定位相关cookie
     */
    private void setLocationCookies(String url) {
        // Skips while no location is known or the URL is null or empty. Because of this, sync only
        // runs once initOriData has created the CookieSyncManager instance.
        if (mProvinceName == null || url == null || url.length() == 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, "province=" + mProvinceName);
        cookieManager.setCookie(url, "cityName=" + mCityName);
        cookieManager.setCookie(url, "district=" + mCountyName);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 定位成功
     */
    @Override
    public void onLocationSuccess(BDLocation location) {
        // Cookies go to SCHEME; if the page has not loaded yet, SCHEME is empty and initOriData
        // applies these values later.
        mProvinceName = location.getProvince();
        mCityName = location.getCity();
        mCountyName = location.getDistrict();
        setLocationCookies(SCHEME);
    }

    /**
     * 定位失败
     */
    @Override
    public void onLocationFailed() {
        // On failure fixed default names are used, so the page still receives all three location
        // cookies.
        mProvinceName = "上海市";
        mCityName = "上海市";
        mCountyName = "闵行区";
        setLocationCookies(SCHEME);
    }
}
