/*
 * Shows a URL in an embedded WebView under a toolbar with a back button and an optional title.
 * Both the URL and the title arrive as intent extras set by action(). A progress dialog stays up
 * from the start of loading until the page reports it has finished.
 */
package com.milavan.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milavan.login.R;
import com.milavan.ui.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class WebViewActivity extends BaseActivity {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    /**
     * Empty or null arguments are left out of the intent, so the activity then sees null for that
     * extra.
     */
    public static void action(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);
        }
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(KEY_URL, url);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        parseParamAndRender();
    }

    /**
     * The toolbar's back button and title are set up whether or not a URL was given. Without a URL
     * the WebView simply stays blank.
     */
    private void parseParamAndRender() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra(KEY_URL);
            if (!TextUtils.isEmpty(url)) {
                WebView web = (WebView) findViewById(R.id.web);
                // The client is installed before loadUrl so that onPageFinished is sure to fire
                // for this load and close the progress dialog.
                web.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        WebViewActivity.this.dismissProgressDialog();
                    }
                });
                // Shown only when there is a URL to load, because only the page-finished callback
                // dismisses it.
                showProgressDialog("加载中...");
                web.loadUrl(url);
            }
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.cn_icon_blue_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    WebViewActivity.this.finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            String title = intent.getStringExtra(KEY_TITLE);
            // Without a title extra the toolbar keeps whatever title it already has.
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            }

        }
    }
}
