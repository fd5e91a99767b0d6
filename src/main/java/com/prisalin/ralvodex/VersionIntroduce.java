/*
 * Shows the release-notes page for the installed version. On start it reads the version code and
 * sends a version request. When the matching response arrives through OnTrigger, it loads the
 * returned HTML address into a WebView. ButterKnife.bind injects the views before initView runs. A
 * missing or unsuccessful response, or a false result flag, only shows a toast.
 */
package com.prisalin.ralvodex;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.versionIntroduce.VersionReq;
import com.prisalin.ralvodex.io.versionIntroduce.VersionRes;
import com.prisalin.ralvodex.view.TopBar;

/**
 * 每个版本的介绍
 */
public class VersionIntroduce extends ActivityBase {

    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.version_web)
    WebView versionWeb;
    private String htmlUrl;
    /**
     * Id that RequestCaller returns for the pending request; OnTrigger uses it to ignore responses
     * to other requests.
     */
    private int reqId;
    private int versionCode;//当前版本号

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_version_introduce);
        ButterKnife.bind(this);

        // initView must run first, since it sets the versionCode that requestVersion sends.
        initView();
        requestVersion();
    }

    private void initView() {
        topbar.setTitle("版本介绍");
        versionCode = CommonUtils.getVersionCode(this);
    }

    @Override
    public void OnTrigger(int triggerAction, TriggerEvent event) {
        super.OnTrigger(triggerAction, event);
        // Every trigger event is cast to ResponseWrapper here, before the id is checked.
        ResponseWrapper rw = (ResponseWrapper) event.getObjParam();
        if (reqId == rw.getReqID()) {
            if (rw.getParam() == null || !rw.getParam().isSuccess()) {
                showToast("获取网络数据失败", Toast.LENGTH_LONG);
            } else {
                // Assumes the body of a successful response is a VersionResBean.
                VersionRes.VersionResBean param = (VersionRes.VersionResBean) rw.getParam().getBody();
                if (param.isResult()) {
                    htmlUrl = param.getData().getHtml();
                    Log.i("--", "---  OnTrigger:htmlUrl" + htmlUrl);
                    //显示页面
                    loadWebPage();
                } else {
                    showToast("获取网络数据失败", Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * request网络请求
     */
    private void requestVersion() {
        VersionReq request = new VersionReq();
        // The version code is sent as a decimal string, so 12 becomes "12".
        request.setData(new VersionReq.VersionReqBean(versionCode + "", "ralvodex"));
        // Keeps the returned id so OnTrigger can match the response to this request.
        reqId = RequestCaller.getCaller().call("C051", request, true);
        Log.i("--", "---  httpReq()versionIntroduceId" + reqId);
    }

    /**
     * 显示html页面
     */
    private void loadWebPage() {
        WebSettings webSettings = versionWeb.getSettings();
        // Enables JavaScript for the page loaded from htmlUrl.
        webSettings.setJavaScriptEnabled(true);
        versionWeb.loadUrl(htmlUrl);

        Log.i("--", "---  initData()" + htmlUrl);

        // The client is installed after loadUrl. From then on, every link followed inside the page
        // loads in this same WebView, because returning true marks the navigation as handled.
        versionWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("--", "---  shouldOverrideUrlLoading1:" + htmlUrl);
                view.loadUrl(url);
                Log.i("--", "---  shouldOverrideUrlLoading2:" + htmlUrl);
                return true;
            }
        });
    }

    @OnClick({R.id.topbar, R.id.version_web})
    public void onClick(View view) {
        // The switch has no cases, so clicks bound through ButterKnife do nothing.
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Holder that binds the same two views from an arbitrary view rather than from the activity.
     */
    static class ViewHolder {
        @Bind(R.id.topbar)
        TopBar topbar;
        @Bind(R.id.version_web)
        WebView versionWeb;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
