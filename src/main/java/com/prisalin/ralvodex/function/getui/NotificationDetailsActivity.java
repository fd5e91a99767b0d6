/*
 * Shows one stored push message, found by the "MsgID" extra, either as indented plain text when
 * the message has no URL or in a WebView. init must run before initActionBar and initView, since
 * both use what it sets up; initView then loads the content. The web client keeps later navigation
 * inside the view and exposes the "myjavascript" bridge only while http links stay on the host of
 * the first URL. Camera and gallery results are compressed, encoded and passed to the WebView held
 * in now through a JavaScript callback.
 */
package com.prisalin.ralvodex.function.getui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.getui.db.PushInformationService;
import com.prisalin.ralvodex.function.getui.db.PushModel;
import com.prisalin.ralvodex.function.ticket.net.MyJavaScriptWeb;

import id.zelory.compressor.Compressor;

import java.io.File;

/**
 * 功能：详情
 *
 */
public class NotificationDetailsActivity extends BaseActivity {

    private Context mContext;
    private WebView webView;

    private LinearLayout tv_txt;
    private TextView tv_content;
    private PushInformationService mPushInformationService;
    private UserInfo mUserInfo;
    /**
     * Sent only by MessageManager.toJumpPage; it is null when the screen is opened from
     * jumpToInfoDetail.
     */
    private String extend;
    private String MsgID;
    private String msgContext;
    /**
     * Host of the first URL given to loadWeb; isTrustedUrl compares later links against it.
     */
    private String mHost;

    /**
     * Case-insensitive host match against mHost. A URL without a host, such as
     * "ralvodex:homepage", never matches.
     */
    private boolean isTrustedUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(mHost);
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_notification_details);

        mPushInformationService = new PushInformationService();
        mContext = this;
        // loadWeb's questionnaire branch reads this user for the employee and mobile parameters.
        mUserInfo = CommonUtil.getCurrentUser();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // Uses mContext, so init must have run first.
        setTopTitleAndLeft(mContext.getString(R.string.information_detail));

    }

    @Override
    protected void initView() {
        super.initView();
        MsgID = getIntent().getStringExtra("MsgID");
        extend = getIntent().getStringExtra("extend");
        webView = (WebView) findViewById(R.id.web_notification);
        tv_txt = (LinearLayout) findViewById(R.id.tv_txt);
        tv_content = (TextView) findViewById(R.id.tv_content);

        showContent(MsgID);
    }

    //填充数据
    private void showContent(String msgID) {
        // An unknown id leaves both views as the layout defines them. An empty URL shows the text
        // with a five-space indent; otherwise the web view loads the URL.
        PushModel model = mPushInformationService.findPushInfoByMsgid(msgID);
        if (model != null) {
            msgContext = model.getContent();
            if (StringUtils.isEmpty(model.getUrl())) {
                webView.setVisibility(View.GONE);
                tv_txt.setVisibility(View.VISIBLE);
                tv_content.setText(String.valueOf("     " + msgContext));
            } else {
                webView.setVisibility(View.VISIBLE);
                tv_txt.setVisibility(View.GONE);
                loadWeb(model.getUrl());
            }
        }
    }


    private void loadWeb(String url) {
        // Recorded before anything loads, so that every later link is compared with the first
        // page's host.
        mHost = Uri.parse(url).getHost();
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        //问卷调查
        if (StringUtils.equals("问卷调查", extend)) {
            // The parameters are appended with "&", so the URL needs an existing query string for
            // them to parse as parameters. empNo is the company and employee id joined with no
            // separator. Only this branch gives the first page the JavaScript bridge.
            url += "&empNo=" + mUserInfo.getCompany() +
                    mUserInfo.getEmpid() +
                    "&empMobile=" + mUserInfo
                    .getMobile();
            webView.addJavascriptInterface(new MyJavaScriptWeb(NotificationDetailsActivity.this),
                    "myjavascript");
        }
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        // 确保链接在本webview中跳转
        now = webView;
        // Every link loads in this same view and is reported as handled, except
        // "ralvodex:homepage", which closes the screen. For http and https links the bridge is
        // added when the host matches the first page's host and removed otherwise, and now points
        // at the view so photo results reach it. Other schemes load without changing the bridge or
        // now.
        X5WebViewInstrumentation.setsetWebViewClient(webView, new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("ralvodex:homepage")) {
                    finish();
                    return true;
                } else if (url.startsWith("http")) {
                    if (isTrustedUrl(url)) {
                        view.addJavascriptInterface(new MyJavaScriptWeb(NotificationDetailsActivity.this),
                                "myjavascript");
                    } else {
                        view.removeJavascriptInterface("myjavascript");
                    }
                    now = view;
                }
                view.loadUrl(url);
                view.setWebChromeClient(new WebChromeClient());
                return true;
            }


            @Override
            public void onPageFinished(WebView myView, String myUrl) {
                super.onPageFinished(myView, myUrl);
                // Each callback calls super and then reports the same event to
                // X5WebViewInstrumentation.
                X5WebViewInstrumentation.webViewPageFinished(myView, myUrl);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                X5WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError
                    error) {
                super.onReceivedError(view, request, error);
                X5WebViewInstrumentation.onReceivedError(view, request, error);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                X5WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                X5WebViewInstrumentation.onReceivedSslError(view, handler, error);
            }

        });
    }

    /**
     * Request codes matched in onActivityResult: 1 for a camera result carrying a path extra, 3
     * for a gallery result carrying a content URI.
     */
    private static final int PHOTO = 3;
    public static final int CAMERA = 1;
    /**
     * WebView that receives photo callbacks; loadWeb sets it to the main view, and the navigation
     * client sets it to the view on each http link.
     */
    private WebView now;

    /**
     * Camera results carry the file path in "photoPathss"; gallery results carry a URI that
     * PictureUtils turns into a path. Either way the image goes through getString and is passed to
     * the page as the argument of yd_resolvePhoto_callback. A null intent or an empty camera path
     * does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相机方式
        if (CAMERA == requestCode && data != null) {
            String photoPath = data.getStringExtra("photoPathss");
            if (CommonUtil.notNull(photoPath)) {
                String string = getString(photoPath);
                String url = "javascript:yd_resolvePhoto_callback('" + string + "')";
                now.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(now, url);

                now.setWebChromeClient(new WebChromeClient());
            }

        }
        // 相册方式
        if (PHOTO == requestCode && data != null) {

            String path = PictureUtils.getPath_above19(this, data.getData());
            if (null == path) {
                UIUtils.showToastSafe("图片路径出错！，不支持上传");
            } else {
                // Gallery images are passed on only from API 19 up; older versions get a toast
                // instead, and any failure while compressing shows an error toast.
                if (19 <= Build.VERSION.SDK_INT) {//版本小于19的不做处理
                    try {
                        String string = getString(path);
                        String url = "javascript:yd_resolvePhoto_callback('" + string + "')";
                        now.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(now, url);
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
    }

    /**
     * Scales the photo to fit within 1080 by 1920 and encodes it as JPEG at quality 100, with the
     * public Pictures directory as the Compressor destination. Returns the string that
     * Utils.bitmapToBase64 makes from the resulting bitmap.
     */
    private String getString(String photoPath) {

        File photo = new File(photoPath);
        // 压缩
        return Utils.bitmapToBase64(new Compressor.Builder(this)
                .setMaxWidth(1080)
                .setMaxHeight(1920)
                .setQuality(100)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).getAbsolutePath()
                )
                .build()
                .compressToBitmap(photo));

    }


    @Override
    protected void onDestroy() {

        // The WebView is detached from its parent and emptied before destroy; super.onDestroy runs
        // last.
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }


}
