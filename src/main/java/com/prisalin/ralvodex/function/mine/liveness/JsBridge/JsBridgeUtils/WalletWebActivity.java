package com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils;

import android.text.TextUtils;
import android.widget.FrameLayout;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.BridgeHandler.JsBridgeHelper;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletBaseActivity;

/**
 * 钱包网页（带 JS 桥）：加载 "jump_url"，页面可调用 JsBridgeHelper 注册的原生处理器。
 */
public class WalletWebActivity extends WalletBaseActivity {

    protected BridgeWebView mWebView;
    protected String mUrl;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        mUrl = getIntent().getStringExtra("jump_url");
    }

    @Override
    protected void initView() {
        super.initView();
        FrameLayout container = (FrameLayout) findViewById(R.id.webFrameLayout);
        mWebView = new BridgeWebView(this);
        container.addView(mWebView, 0);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageTitle(view.getTitle());
            }
        });
        new JsBridgeHelper(mWebView, this).registerHandler();
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * 页面加载完成后以网页标题作为标题
     */
    protected void onPageTitle(String title) {
        setCenterTitle(title == null ? "" : title);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
