/*
 * Shows an H5 page in an X5 WebView and lets that page trigger WeChat mini-program, friend or
 * moments shares, saving an image, or an SMS through a JavaScript bridge named "myjavascript".
 * init splits the "url" extra into the page address and a navigation-bar flag, and initActionBar
 * reads that flag. onCreate then builds the WebView, loads the page and installs the clients. The
 * WebViewClient attaches the bridge only while a link stays on the first page's host. onDestroy
 * detaches and destroys the view.
 */
package com.prisalin.ralvodex.function.weixin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.X5WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DonwloadImgShareFriends;
import com.prisalin.ralvodex.common.utils.DonwloadImgShareWeixin;
import com.prisalin.ralvodex.common.utils.DonwloadSaveImg;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * 单独做的微信分享
 */
public class WechatOrderShareActivity extends BaseActivity
{

    /**
     * 用户基本信息
     */
    private UserInfo mUserInfo;

    /**
     * Page address taken from the part of the "url" extra before the first comma; initContentViews
     * loads it and compares link hosts against it.
     */
    private String h5Url;

    /**
     * url holds the raw extra; isNav holds everything after its first comma and is compared with
     * "true" to decide on the top bar.
     */
    private String url,isNav;

    private View cardView;

    private com.tencent.smtt.sdk.WebChromeClient webChromeClient;

    private FrameLayout webFrameLayout;
    /**
     * Built in code with the application context, not inflated from the layout, so onDestroy must
     * detach it from its parent itself.
     */
    private WebView webv_wechat_share;//WebView

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.wechat_order_webview);

        mUserInfo = CommonUtil.getCurrentUser();
        Intent intent=getIntent();
         // The extra must be non-null and contain a comma, otherwise indexOf gives -1 and the
         // substring call throws.
         url = intent.getStringExtra("url");

         // 传入格式为 "h5地址,是否显示导航栏"
         h5Url=url.substring(0,url.indexOf(","));

        isNav=url.substring(url.indexOf(",")+1,url.length());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Only the exact lowercase string "true" adds the bar; "TRUE", "false" or an empty flag
        // leave the page without it.
        if(StringUtils.equals("true",isNav)){
            setActionBar(R.layout.common_top_bar);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // findViewById must run first because initContentViews configures the WebView it creates,
        // and h5Url must already be set by init.
        findViewById();
        initContentViews();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void findViewById()
    {
        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);

        /*WebView 使用 Application Context 创建，再添加到布局中*/
        webv_wechat_share = new WebView(getApplicationContext());
        // Index 0 puts the WebView under any children the layout already holds, so those draw on
        // top of it.
        webFrameLayout.addView(webv_wechat_share, 0);
    }



    private void initContentViews()
    {
        webv_wechat_share.getSettings().setBlockNetworkImage(false);// 页面需要显示图片，设置这个属性为
        webv_wechat_share.getSettings().setDomStorageEnabled(true);
        webv_wechat_share.getSettings().setJavaScriptEnabled(true);
        webv_wechat_share.loadUrl(h5Url);
        SensorsDataAutoTrackHelper.loadUrl2(webv_wechat_share, h5Url);
        com.tencent.smtt.sdk.WebViewClient wvc = new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                //重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                String host = Uri.parse(url).getHost();
                // Hosts are compared case-insensitively: with h5Url on "a.example", a link to
                // "A.EXAMPLE/x" keeps the bridge. A link to another host, or one with no host such
                // as "tel:…", removes it before the load.
                if (host != null && host.equalsIgnoreCase(Uri.parse(h5Url).getHost())) {
                    view.addJavascriptInterface(new JsInteration(), "myjavascript");// 本站页面才可调用js接口
                } else {
                    view.removeJavascriptInterface("myjavascript");
                }
                // Returning true after loading the URL in this view keeps every link inside this
                // WebView instead of handing it to an outside browser.
                view.loadUrl(url);                return true;

            }


            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);
                X5WebViewInstrumentation.webViewPageFinished(view, url);
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                X5WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest request, com.tencent.smtt.export.external.interfaces.WebResourceError error) {
                super.onReceivedError(view, request, error);
                X5WebViewInstrumentation.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest request, com.tencent.smtt.export.external.interfaces.WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                X5WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.SslErrorHandler handler, com.tencent.smtt.export.external.interfaces.SslError error) {
                super.onReceivedSslError(view, handler, error);
                X5WebViewInstrumentation.onReceivedSslError(view, handler, error);
            }
        };
        if( !( webv_wechat_share instanceof com.tencent.smtt.sdk.WebView) ){
            webv_wechat_share.setWebViewClient(wvc);
        }else{
            X5WebViewInstrumentation.setsetWebViewClient(webv_wechat_share, wvc);
        }

        webChromeClient = new com.tencent.smtt.sdk.WebChromeClient() {

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtils.isEmpty(title)) {
                    // Titles under 7 characters are shown whole; a 10-character title becomes its
                    // first 7 characters plus "...", and a title of exactly 7 also gets "..."
                    // appended.
                    if (title.length() < 7) {
                        setTopTitleAndLeft(title);
                    } else {
                        title = title.substring(0, 7) + "...";
                        setTopTitleAndLeft(title);
                    }
                }

            }

             @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int progress) {
                // The progress hook is reported to the instrumentation before the superclass
                // handles it.
                X5WebViewInstrumentation.setProgressChanged(view, progress);
                super.onProgressChanged(view, progress);
            }

        };


        webv_wechat_share.setWebChromeClient(webChromeClient);
        webv_wechat_share.getView().scrollTo(5, 30);

        // The first page load does not pass through shouldOverrideUrlLoading, so the bridge is
        // attached here for it.
        webv_wechat_share.addJavascriptInterface(new JsInteration(),  "myjavascript");

    }

    @Override
    protected void onDestroy()
    {
            /*Web视图*/
        if (webv_wechat_share!= null) {
            // The view is removed from its parent before destroy; the cast assumes it is still
            // attached to webFrameLayout.
            webv_wechat_share.removeAllViews();
            ((ViewGroup) webv_wechat_share.getParent()).removeView(webv_wechat_share);
            webv_wechat_share.clearHistory();
            webv_wechat_share.destroy();
        }

        super.onDestroy();
    }

    /*发送短信*/
    private void doSendSMSTo(String phoneNumber, String message)
    {
        // The JS bridge passes an empty phoneNumber, so the SMS app opens with no recipient and
        // only the message body filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", message);
        startActivity(intent);
    }

    /*JS交互接口*/
    public class JsInteration{

        /**
         * js调用，关闭当前页面
         */
        @JavascriptInterface
        public void kdyHistoryBack(){
            // Both bridge methods pass the same key "share2WeChat" and a 5000 ms window, so a
            // close call to either one can block the other.
            if (CommonUtil.isFastDoubleClick(5 * 1000, "share2WeChat")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            UIUtils.showToastDebug("kdyHistoryBack");
            finish();
        }

        /**
         * js与android交互，按type分享到微信小程序、微信/朋友圈，保存图片或发送短信
         * @param imgBase64 js传入的json字符串
         */
        @JavascriptInterface
        public void ybxCardJSToAPP(String imgBase64){
            if (CommonUtil.isFastDoubleClick(5 * 1000, "share2WeChat")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                return;
            }
            // Expected fields are type, imgUrl, appKey and path; appKey is kept in time and path
            // in ID, and both go only to the mini-program share.
            JSONObject jsonObject=JSONObject.parseObject(imgBase64);
            String type=jsonObject.getString("type");
            String url=jsonObject.getString("imgUrl");
            String time=jsonObject.getString("appKey");
            String ID=jsonObject.getString("path");
            // A type other than Applets, Wechat, Friends, DownloadImg or Message does nothing.
            if(StringUtils.equals("Applets",type)){
                //微信小程序
                DonwloadImgShareWeixin.donwloadImgShareWeixin(WechatOrderShareActivity.this,url,ID,time,mUserInfo);
            }else if(StringUtils.equals("Wechat",type)||StringUtils.equals("Friends",type)){
                //微信好友 / 朋友圈
                              DonwloadImgShareFriends.donwloadImgShareFriends(WechatOrderShareActivity.this,url,type);
            }else if(StringUtils.equals("DownloadImg",type)){
                //本地保存图片到相册
                DonwloadSaveImg.donwloadImg(WechatOrderShareActivity.this,url);
            }else if(StringUtils.equals("Message",type)){
                // For Message, the imgUrl value becomes the SMS text.
                doSendSMSTo("",url);
            }

        }


    }
}
