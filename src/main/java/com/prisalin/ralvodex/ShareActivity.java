/*
 * Shows a share page and lets the user share it. After the layout is bound, it reads the app
 * version code and sends a "C053" request with it, then waits for the matching response in
 * OnTrigger. A successful response supplies a data bean: its html link is loaded into the WebView,
 * and its title and picture are used later when the share button builds the share dialog.
 * shareData and shareUrl carry that response from OnTrigger to share(). Until a successful
 * response arrives, a click on share only shows an error toast.
 */
package com.prisalin.ralvodex;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.share.ShareReq;
import com.prisalin.ralvodex.io.share.ShareRes;
import com.prisalin.ralvodex.view.TopBar;

public class ShareActivity extends ActivityBase {
    @Bind(R.id.topbar)
    TopBar topbar;

    @Bind(R.id.but_share)
    Button butShare;

    @Bind(R.id.web_share)
    WebView webShare;


    private int versionCode;
    private String shareUrl;
    /**
     * Id returned by RequestCaller for the C053 call; OnTrigger acts only on the response carrying
     * this id.
     */
    private int requestId;

    /**
     * Stays null until a successful response arrives; share() checks it before building the
     * dialog.
     */
    private ShareRes.ShareResBean.DataBean shareData;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);


        // initTopBar must run before requestShareData because it is where versionCode is read; in
        // the other order the request would send the default 0.
        initTopBar();
        requestShareData();
    }


    /**
     * request the data to share
     */
    private void requestShareData() {
        ShareReq shareReq = new ShareReq();
        // The version code is sent as a decimal string, e.g. version code 12 becomes "12".
        shareReq.setData(new ShareReq.ShareReqBean("" + versionCode, "ralvodex"));
        requestId = RequestCaller.getCaller().call("C053", shareReq, true);
    }


    /**
     * handle the share request feedback
     */
    @Override
    public void OnTrigger(int eventID, TriggerEvent trigger) {
        super.OnTrigger(eventID, trigger);
        ResponseWrapper response = (ResponseWrapper) trigger.getObjParam();
        // Responses to any other request id are ignored here.
        if (requestId != response.getReqID())
            return;
        // A failed or body-less response is dropped silently, leaving shareData and the page as
        // they were.
        if ((response.getParam() == null || !response.getParam().isSuccess()))  return;
        ShareRes.ShareResBean shareResBean= (ShareRes.ShareResBean) response.getParam().getBody();
        shareData=shareResBean.getData();
        // Only a non-null data bean loads the page; otherwise an error toast is shown and the
        // WebView stays empty.
        if (shareData!=null&&!shareData.equals("")&&!shareData.equals("null")){
            shareUrl=shareData.getHtml();
            initWebView();
        }else {
            Toast.makeText(this, "网络数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * show the content in the webview
     */
    private void initWebView() {
        webShare.getSettings().setJavaScriptEnabled(true);
        webShare.loadUrl(shareUrl);
        Log.i("--", "---  initData()" + shareUrl);
        // Links clicked inside the page load in this same WebView, because the override loads the
        // url itself and returns true.
        webShare.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * initial the top bar
     */
    private void initTopBar() {
        topbar.setTitle("分享APP");
        versionCode = CommonUtils.getVersionCode(this);
    }


    @OnClick({R.id.but_share, R.id.topbar, R.id.web_share})
    public void onClick(View view) {
        // Clicks on the top bar and the web view also reach this method but fall through the
        // switch; only the share button acts.
        switch (view.getId()) {
            case R.id.but_share:
                share();
                break;
        }
    }

    /**
     * share button to do some work:
     * set up the  share UI&&url .....
     */
    private void share() {
        // 初始化ShareSDK
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // Same guard as in OnTrigger; before a successful response arrives, the button shows the
        // toast instead of the dialog.
        if (shareData!=null&&!shareData.equals("")&&!shareData.equals("null")){
            // title标题，微信、QQ和QQ空间等平台使用
            Log.i("--", "---data.getTitle():" + shareData.getTitle());
            // Title and picture come from the response; both link fields reuse shareUrl, the page
            // shown in the WebView.
            oks.setTitle(shareData.getTitle());
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(shareUrl);
            oks.setImageUrl(shareData.getPicurl());
            // url在微信、微博，Facebook等平台中使用
            oks.setUrl(shareUrl);
            // text是分享文本，所有平台都需要这个字段
            oks.setText("");
            // 启动分享GUI
            oks.show(this);
        }else {
            Toast.makeText(this, "网络数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void OnDestroy() {
        super.OnDestroy();
        // Pairs with the initSDK call made in share() on each click.
        ShareSDK.stopSDK(this);
    }
}
