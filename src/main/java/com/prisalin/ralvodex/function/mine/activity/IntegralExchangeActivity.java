/*
 * Shows a points-exchange web page in a WebView built in code. The page address comes from the
 * launching intent, or from an asynchronous POST whose success callback loads the returned address
 * when the intent's "home_integral_url" extra equals "integral". onCreate creates the WebView
 * inside the layout's frame before setupWebView configures it, so the layout set in init must
 * already exist. Alipay wap gateway links are handed to the system as intents, and every other
 * link stays in the same WebView. onDestroy detaches and destroys the WebView.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.function.mine.net.GetIntegralAddressReq;
import com.prisalin.ralvodex.function.mine.net.GetIntegralAddressRes;

import java.net.URISyntaxException;

/**
 * 积分兑换
 */
public class IntegralExchangeActivity extends BaseActivity {
    private WebView webView;
    /**
     * Read once in init; supplies the company, mobile and employee id sent in the address request.
     */
    private UserInfo userInfo;
    /**
     * Set either from the "integral_exchange_url" intent extra or later by addressCallback when
     * the server replies.
     */
    private String exchangeUrl;
    private FrameLayout webContainer;

    @Override
    protected void init() {
        super.init();
        userInfo = CommonUtils2.getCurrentUser();
        setContentView(R.layout.common_webview);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.integer_exchange));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
        setupWebView();
    }

    private void initWebView() {
        webContainer = (FrameLayout) findViewById(R.id.webFrameLayout);
        // The WebView is made with the application context and added in code, so onDestroy must
        // detach and destroy it explicitly.
        webView = new WebView(getApplicationContext());
        webContainer.addView(webView, 0);
    }

    private void setupWebView() {
        Intent startIntent = getIntent();
        String id = startIntent.getStringExtra("home_integral_url");
        // When the extra is "integral", the address comes from the server; otherwise it is read
        // straight from the intent.
        if (StringUtils2.equals("integral", id))
            requestExchangeUrl();
        else
            exchangeUrl = startIntent.getStringExtra("integral_exchange_url");

        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // In the server case, addressCallback calls loadUrl again once the reply holds a non-empty
        // address.
        webView.loadUrl(exchangeUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any link containing the Alipay wap gateway prefix is parsed as an intent URI and
                // started as a browsable activity. Clearing the component leaves the system to
                // pick the handler. A parse failure only prints the stack trace and nothing is
                // loaded.
                if (url.contains("https://wappaygw.alipay.com")) {
                    Intent intent;
                    try {
                        intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    webView.loadUrl(url);
                }
                // Returning true for every link stops the default WebView navigation, because each
                // branch has already handled the URL itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils2.d(url);
            }
        });
    }

    private void requestExchangeUrl() {
        GetIntegralAddressReq req = new GetIntegralAddressReq();
        GetIntegralAddressReq.GetIntegralAddressReqBean reqBean = new GetIntegralAddressReq.GetIntegralAddressReqBean();
        reqBean.setCompany(userInfo.getCompany());
        reqBean.setMobile(userInfo.getMobile());
        reqBean.setUser(userInfo.getEmpid());
        req.setData(reqBean);
        // The request is sent under the code "C210", and its reply arrives in addressCallback.
        addressCallback.sendPostStringAsyncRequest("C210", req, true);
    }

    private final HttpTask2<GetIntegralAddressReq, GetIntegralAddressRes> addressCallback = new HttpTask2<GetIntegralAddressReq, GetIntegralAddressRes>(context) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetIntegralAddressReq request, GetIntegralAddressRes response) {
            // The reply is checked in three steps. A missing body shows "请求数据为空". A false result
            // flag shows the server remark, or "请求错误" when the remark is empty. Missing data shows
            // "已经没有更多数据了". Only a non-empty address is loaded.
            GetIntegralAddressRes.GetIntegralAddressResponseBean responseRsp = response.getBody();
            if (CommonUtils2.notNull(responseRsp)) {
                if (responseRsp.isResult()) {
                    GetIntegralAddressRes.GetIntegralAddressResponseBean.DataBean rspData = responseRsp.getData();
                    if (CommonUtils2.notNull(rspData)) {
                        exchangeUrl = rspData.getIntegral_exchange_url();
                        if (!StringUtils2.isEmpty(exchangeUrl))
                            webView.loadUrl(exchangeUrl);
                    } else {
                        ToastUtils.showToastSafe("已经没有更多数据了");
                    }
                } else {
                    ToastUtils.showToastSafe(StringUtils2.isEmpty(responseRsp.getRemark()) ? "请求错误" : responseRsp.getRemark());
                }
            } else {
                ToastUtils.showToastSafe("请求数据为空");
            }
        }

        @Override
        public void onFalseMsg(GetIntegralAddressReq request, GetIntegralAddressRes response) {
            // Shows the response message, or the generic "请求错误" text when that message is empty.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? "请求错误" : response.getMsg());
        }

        @Override
        public void onErrorMsg(GetIntegralAddressReq request) {
            super.onErrorMsg(request);
        }
    };

    @Override
    protected void onDestroy() {
        // The WebView's children are removed and it is taken out of its parent before history is
        // cleared and destroy is called.
        if (webView != null) {
            webView.removeAllViews();
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }
}
