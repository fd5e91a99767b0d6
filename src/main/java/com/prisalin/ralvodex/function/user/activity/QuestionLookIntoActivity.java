/*
 * Shows the web page named by the skipUrls extra in an X5 WebView added into a frame layout. A
 * close icon is revealed by a countdown of advertTime seconds, and back presses are swallowed, so
 * the activity ends through that icon or through a page navigating to the homepage scheme URL.
 * Pages get a JavaScript bridge named myjavascript, which each http navigation re-adds or removes
 * depending on whether its host matches the first URL's host. Photos returned from the camera or
 * gallery are compressed, Base64-encoded and passed to the page by calling
 * yd_resolvePhoto_callback on the WebView held in now.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bonree.agent.android.engine.external.X5WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.ticket.net.MyJavaScriptWeb;

import id.zelory.compressor.Compressor;

import java.io.File;

import me.jessyan.autosize.internal.CustomAdapt;

public class QuestionLookIntoActivity extends BaseActivity implements CustomAdapt {
    private WebView mWebView;
    private CountDownTimer countDownTimer;
    /**
     * Seconds before the close icon is shown; 0 when the extra is absent.
     */
    private int advertTime;
    /**
     * WebView that receives photo callbacks. It is set to mWebView in loadWeb and to the
     * navigating view on each http navigation.
     */
    private WebView now;
    /**
     * Request code checked in onActivityResult for camera results; PHOTO (3) is the gallery code.
     */
    public static final int CAMERA = 1;
    private String skipUrls = "";
    private ImageView iv_close;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_daily_answer);
        advertTime = getIntent().getIntExtra("advertTime", 0);
        skipUrls = getIntent().getStringExtra("skipUrls");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView() {
        super.initView();
        iv_close = findViewById(R.id.iv_close);

        FrameLayout fl_daily_answer = findViewById(R.id.fl_daily_answer);
        // Created with the application context and inserted at index 0, so it sits below any
        // children already in the frame.
        mWebView = new WebView(getApplicationContext());
        fl_daily_answer.addView(mWebView, 0);
        // When skipUrls fails CommonUtil.notNull, the screen closes here with the WebView already
        // attached; onDestroy still detaches and destroys it.
        if (!CommonUtil.notNull(skipUrls)) {
            finish();
            return;
        }
        // 显示定时器
        countDownTimer = new CountDownTimer(1000 * advertTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The close icon becomes usable only here, after the countdown ends.
                iv_close.setClickable(true);
                iv_close.setVisibility(View.VISIBLE);
            }
        }.start();

        // 设置背景颜色 透明
        mWebView.setBackgroundColor(0);
        // 加载Web资源
        loadWeb(skipUrls);

        iv_close.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    private void loadWeb(String loadUrl) {
        WebSettings settings = mWebView.getSettings();
        //如果访问的页面中有JavaScript，则WebView必须设置支持JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);//开启DomStorage 缓存
        settings.setLoadWithOverviewMode(true); //不是重叠的样式加载页面
        settings.setUseWideViewPort(true); //自适应屏幕
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不加载缓存
        //support zoom
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setPluginsEnabled(true);
        // 设置渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 加载需要显示的网页
        mWebView.loadUrl(loadUrl);
        // Reports the load to the analytics SDK; the page itself is loaded by the call above.
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, loadUrl);

        //webView与js交互代码
        mWebView.addJavascriptInterface(new MyJavaScriptWeb(this), "myjavascript");
        //去拿拍照上传等的功能
        now = mWebView;
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 当查看完成的时候跳转到首页
                if (url.equals("ralvodex:homepage")) {
                    finish();
                    return true;
                }
                if (url.startsWith("http")) {
                    String host = Uri.parse(url).getHost();
                    // The host is compared case-insensitively with the first URL's host. Any other
                    // host, including a subdomain, loses the bridge.
                    if (host != null && host.equalsIgnoreCase(Uri.parse(loadUrl).getHost())) {
                        view.addJavascriptInterface(new MyJavaScriptWeb(QuestionLookIntoActivity.this), "myjavascript");
                    } else {
                        view.removeJavascriptInterface("myjavascript");
                    }
                    now = view;
                }
                // Every URL other than the homepage one, http or not, is loaded in the same view,
                // and a fresh WebChromeClient is set.
                view.loadUrl(url);
                view.setWebChromeClient(new WebChromeClient());
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                X5WebViewInstrumentation.webViewPageFinished(webView, url);

            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                X5WebViewInstrumentation.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                X5WebViewInstrumentation.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                X5WebViewInstrumentation.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                X5WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        };
        // now has just been set to mWebView, so the else branch runs and the client is registered
        // through the monitoring helper.
        if (!(now instanceof WebView)) {
            now.setWebViewClient(webViewClient);
        } else {
            X5WebViewInstrumentation.setsetWebViewClient(now, webViewClient);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CAMERA == requestCode && null != data) {
            // The camera result carries the file path in the extra keyed "photoPathss"; nothing
            // happens if that value fails notNull.
            String photoPath = data.getStringExtra("photoPathss");

            if (CommonUtil.notNull(photoPath)) {

                String string = getString(photoPath);
                // The Base64 text is embedded in single quotes inside a javascript: URL and run on
                // now, the view that last navigated over http.
                now.loadUrl("javascript:yd_resolvePhoto_callback('" + string + "')");
                SensorsDataAutoTrackHelper.loadUrl2(now, "javascript:yd_resolvePhoto_callback('" + string + "')");
                now.setWebChromeClient(new WebChromeClient());
            }
        }
        // For gallery results the content Uri is resolved to a file path first; a null path stops
        // processing with a toast.
        if (PHOTO == requestCode && null != data) {
            Uri uri = data.getData();
            // 如果是系统的裁剪，照片压缩就需要到这
            if (uri != null) {
                String photoPaths = PictureUtils.getPath_above19(this, uri);
                // 取出图片的路径
                if (photoPaths == null) {

                    UIUtils.showToastSafe("图片路径出错！，不支持上传");
                    return;
                }
                //取出图片
                if (19 <= Build.VERSION.SDK_INT) {
                    try {
                        String string = getString(photoPaths);
                        now.loadUrl("javascript:yd_resolvePhoto_callback('" + string + "')");
                        SensorsDataAutoTrackHelper.loadUrl2(now, "javascript:yd_resolvePhoto_callback('" + string + "')");
                        now.setWebChromeClient(new WebChromeClient());
                    } catch (Exception e) {
                        // Any failure while compressing, encoding or calling the page is turned
                        // into a toast instead of crashing the activity.
                        UIUtils.showToastSafe("图片出错！，不支持上传");
                        e.printStackTrace();
                    }
                } else {
                    UIUtils.showToastSafe("手机版本过低！不支持上传图片");
                }
            }
        }
    }


    private static final int PHOTO = 3;//相册id

    private String getString(String paths) {
        String string;
        //根据文件的路劲去压缩质量
        File file = new File(paths);
        // Scales the image to fit within 1080x1920 and re-encodes it as JPEG at quality 100. The
        // destination is the public Pictures directory, and the result is returned as a Bitmap.
        Bitmap bitmap = new Compressor.Builder(this)
                .setMaxWidth(1080)
                .setMaxHeight(1920)
                .setQuality(100)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build()
                .compressToBitmap(file);
        //将图片转为Base64字符串
        string = Utils.bitmapToBase64(bitmap);
        return string;
    }

    @Override
    public void onBackPressed() {
        // Back presses only log, so the user cannot leave by the back key.
        Log.d("onBackPressed", "禁止返回");
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mWebView != null) {
            // Child views are removed and the WebView is detached from its parent before its
            // history is cleared and it is destroyed.
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.clearHistory();
            mWebView.destroy();

        }
        super.onDestroy();

    }

    @Override
    public float getSizeInDp() {
        // AutoSize scales this screen so that its width equals 375 dp, because isBaseOnWidth
        // returns true.
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

}
