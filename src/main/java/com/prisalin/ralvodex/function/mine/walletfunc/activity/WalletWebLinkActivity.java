package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.prisalin.ralvodex.R;

/**
 * 钱包网页链接：加载 "jump_url"，标题取 "jump_title"（为空时取网页标题），
 * "actionbar_visible" 为 "false" 时隐藏标题栏。
 */
public class WalletWebLinkActivity extends WalletBaseActivity {

    private WebView mWebView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();
        final String title = getIntent().getStringExtra("jump_title");
        if ("false".equals(getIntent().getStringExtra("actionbar_visible"))) {
            setActionBarVisible(View.GONE);
        }
        setCenterTitle(TextUtils.isEmpty(title) ? "" : title);
        FrameLayout container = (FrameLayout) findViewById(R.id.webFrameLayout);
        mWebView = new WebView(this);
        container.addView(mWebView, 0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (TextUtils.isEmpty(title) && view.getTitle() != null) {
                    setCenterTitle(view.getTitle());
                }
            }
        });
        String url = getIntent().getStringExtra("jump_url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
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
