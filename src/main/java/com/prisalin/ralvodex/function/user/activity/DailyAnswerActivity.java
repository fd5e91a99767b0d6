/*
 * Hosts a daily-answer H5 page in an X5 WebView and closes itself when the page asks or when the
 * main page fails to load. initView builds the WebView, loads the "h5Url" extra and starts a
 * timer. The timer and the WebViewClient callbacks only post TIME_OUT or ERROR messages to
 * mHandler, which does the UI work on the main thread: TIME_OUT reveals the close button, ERROR
 * finishes the activity, and both stop the timer. The page calls back through the DailyAnswerJs
 * bridge, which sets the "DisplayFloatButtom" preference and then finishes or opens another H5
 * page. onDestroy stops the timer, drops queued messages and destroys the WebView.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bonree.agent.android.engine.external.X5WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.main.fragment.GetH5UrlManager;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.weixin.net.RebuildGetHtmlUrlRes;

import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 每日答题H5页面
 */
public class DailyAnswerActivity extends BaseActivity implements CustomAdapt {
    /**
     * Created in code rather than taken from the layout, so it stays null until initView runs;
     * onKeyDown and onBackPressed dereference it without a check.
     */
    private WebView mWebView;
    private FrameLayout fl_daily_answer;
    private ImageView   mIv_close;

    // 超时
    private int  TIME_OUT = 17;
    /**
     * Message codes for mHandler: 17 means the load has run past timeout, and 0 means the main
     * page failed. The two values only have to differ from each other.
     */
    private int  ERROR    = 0;
    // 设置加载超时时间(毫秒)
    private long timeout  = 30000;
    /**
     * Created in initView. It is cancelled by the first TIME_OUT or ERROR message and again in
     * onDestroy.
     */
    private Timer timer;
    /**
     * 处理加载超时和加载错误的消息
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //加载超时处理
            if (msg.what == TIME_OUT) {
                if(null!=mWebView&&null!=mIv_close){
                    mIv_close.setVisibility(View.VISIBLE);
                }
                // The task repeats every millisecond after the first timeout, so cancelling here
                // stops further TIME_OUT messages. Any messages already queued only set the button
                // visible again.
                if(null!=timer){
                    timer.cancel();
                    timer.purge();
                }
            }else   if (msg.what == ERROR) {
                //加载错误处理，直接关闭页面
                if(null!=timer){
                    timer.cancel();
                    timer.purge();
                }
                // Reached for main-frame load errors and HTTP errors reported by the WebViewClient
                // below. Finishing leads to onDestroy, which releases the WebView.
                DailyAnswerActivity.this.finish();
            }

        }
    };
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_daily_answer);
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();

    }
    @Override
    protected void initView() {
        super.initView();
        fl_daily_answer = (FrameLayout) findViewById(R.id.fl_daily_answer);
        mIv_close = (ImageView) findViewById(R.id.iv_close);
        // Built with the application context and added at index 0. That makes it the first child
        // of the frame, so any other children of the frame draw above it.
        mWebView=new WebView(getApplicationContext());
        fl_daily_answer.addView(mWebView,0);
        // A missing extra gives null, which is passed straight on to loadWeb.
        String h5Url=getIntent().getStringExtra("h5Url");
        // noinspection RedundantCast
        mWebView.setBackgroundColor(0);
        loadWeb(h5Url);

        //超时后显示关闭按钮
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(TIME_OUT);
            }
        };
        // The task first runs after timeout (30000 ms), then every 1 ms until the handler cancels
        // the timer. Nothing cancels it when the page finishes loading. So 30 seconds after setup
        // the close button appears whether or not the page has loaded, unless an ERROR has already
        // closed the page.
        timer.schedule(task, timeout, 1);
        mIv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DailyAnswerActivity.class);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /***
     * 加载H5页面
     *
     */
    private void loadWeb(final String htmlUrl) {
        // Settings and the JS bridge are applied before loadUrl, so the first page runs with
        // JavaScript enabled and can see DailyAnswerJs. The WebViewClient is attached only after
        // the load has been started.
        WebSettings webSetting = mWebView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSetting.setJavaScriptEnabled(true);
        // 开启DOM存储
        webSetting.setDomStorageEnabled(true);
        // 是否使用WebView一个自适应的布局
        webSetting.setLoadWithOverviewMode(true);
        // 是否使用WebView支持的“视窗”标签
        webSetting.setUseWideViewPort(true);
        // 缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置可以支持缩放
        webSetting.setSupportZoom(true);
        // 设置出现缩放工具
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(true);
        webSetting.setPluginsEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // AndroidtoJs类对象映射到js的DailyAnswerJs对象
        mWebView.addJavascriptInterface(new AndroidtoJs(), "DailyAnswerJs");
        //加载url
        mWebView.loadUrl(htmlUrl);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, htmlUrl);
        WebView webView= mWebView;
        // Each callback first reports to the instrumentation helper. The error callbacks then
        // decide whether the failure should close the page.
        WebViewClient webViewClient=new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Keeps every navigation inside this WebView and returns true to mark it handled.
                // A fresh WebChromeClient replaces the previous one on each navigation.
                view.loadUrl(url);
                view.setWebChromeClient(new WebChromeClient());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                X5WebViewInstrumentation.webViewPageFinished(view, url);
                // Only logs the cookies stored for the finished URL. A finished load does not
                // cancel the timeout timer.
                LogUtils.e("onPageFinished", "Cookies = " + CookieManager.getInstance().getCookie(url));
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                X5WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 防止空指针异常 当且仅当Url不为空
                if (!TextUtils.isEmpty(failingUrl)) {
                    // Only a failure of the exact URL passed to loadWeb can close the page here.
                    // For example, errorCode -2 on htmlUrl posts ERROR, while -2 on a link
                    // followed later does nothing.
                    if (failingUrl.equals(htmlUrl)) {
                        // 主机查找失败(-2)、连接失败(-6)、超时(-8)时关闭页面
                        if (errorCode == -2 || errorCode == -6
                                || errorCode == -8){
                            mHandler.sendEmptyMessage(ERROR);
                        }
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                X5WebViewInstrumentation.onReceivedError(view, request, error);
                super.onReceivedError(view, request, error);
                // Any error on a main-frame request closes the page, including pages navigated to
                // after the first one. Failed images or scripts inside the page do not close it.
                if (request.isForMainFrame()){
                    mHandler.sendEmptyMessage(ERROR);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                X5WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                // Any HTTP error status on a main-frame response, such as a 404 for the page
                // itself, closes the page.
                if (request.isForMainFrame()){
                    mHandler.sendEmptyMessage(ERROR);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The decision on the certificate is left to the base class; this override adds
                // only the instrumentation report.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                X5WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        };
        // mWebView is a non-null WebView, so the client is registered through the instrumentation
        // helper.
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            X5WebViewInstrumentation.setsetWebViewClient(webView, webViewClient);
        }
    }
    public class AndroidtoJs {//定义一个与JS交互用的类
        @JavascriptInterface
        public void laterOnAnswer() {
            // Stores true, unlike the other two calls, which store false, then closes the page.
            SPController.getInstance().setBooleanValue("DisplayFloatButtom",true);
            finish();//关闭webView，返回App
        }
        @JavascriptInterface//必须添加的注解,否则无法与js交互
        public void closePostmanAnswer() {
            SPController.getInstance().setBooleanValue("DisplayFloatButtom",false);
            finish();//关闭webView，返回App
        }
        @JavascriptInterface//必须添加的注解,否则无法与js交互
        public void lookAccessRecord(String dataSource) {
            SPController.getInstance().setBooleanValue("DisplayFloatButtom",false);
            // The next page's URL is fetched through GetH5UrlManager. This page closes only after
            // a non-null response; a failure leaves it open with the flag already set to false.
            GetH5UrlManager manager = new GetH5UrlManager(mContext, new GetH5UrlManager.getH5UrlListener() {
                @Override
                public void getH5UrlSuccess(RebuildGetHtmlUrlRes.GetHtmlUrlResponse.DataDTO dataDTO) {
                    if (CommonUtil.notNull(dataDTO)) {
                        Intent intent = new Intent(mContext, RebuildPublicHtmlActivity.class);
                        String htmlUrl = dataDTO.getRALVODEX_COLLEGE_H5_URL();
                        intent.putExtra("htmlUrl", htmlUrl);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void getH5UrlFail() {

                }
            });
            manager.getH5Url();
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling the timer and removing queued TIME_OUT and ERROR messages keeps the handler
        // from touching the close button or calling finish after the activity is gone.
        if(null!=timer){
            timer.cancel();
            timer.purge();
        }
        if(null!=mHandler){
            mHandler.removeMessages(TIME_OUT);
            mHandler.removeMessages(ERROR);
        }
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy. The cast relies on it still
            // being inside fl_daily_answer, where initView added it.
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first and is consumed. With no history left, it
        // falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();// 返回前一个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Applies the same rule to back presses that reach here: go back in the page history when
        // possible, otherwise close.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
           finish();
        }
    }

    /**
     * Because isBaseOnWidth returns true, AutoSize scales this screen as if its width were 375 dp.
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
