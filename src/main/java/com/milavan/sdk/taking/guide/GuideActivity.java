/*
 * Hosts the guide. It puts a close icon on the toolbar, starts a ScrollDownGuidePresenter, and
 * loads a bundled HTML guide from the app assets into the WebView with id guide_layout.
 * HAS_SHOWN_GUIDE is the preference key that Guide4Fragment sets to true when the user finishes
 * the guide.
 */
package com.milavan.sdk.taking.guide;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.taking.R;

public class GuideActivity extends ToolbarActivity {

    public static final String HAS_SHOWN_GUIDE = "has_shown_guide";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbar().setNavigationIcon(R.drawable.cn_ic_close_black_24dp);

        ScrollDownGuidePresenter bannerPresenter = new ScrollDownGuidePresenter();
        bannerPresenter.start();

        WebView webview = (WebView)findViewById(R.id.guide_layout);
        WebSettings webSettings = webview.getSettings();

        // With a wide viewport and overview mode, the page is laid out at its own viewport width
        // and then zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.loadUrl("file:///android_asset/cn_guide_taking.html");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_guide;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
