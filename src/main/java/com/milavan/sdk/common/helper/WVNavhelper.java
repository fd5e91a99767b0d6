package com.milavan.sdk.common.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;

import com.milavan.one.hybrid.h5.windvane.WVWebviewActivity;

public class WVNavhelper {
    public static void gotoWVWebView(Context ctx, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        Intent webViewintent = new Intent();
        webViewintent.setClass(ctx, WVWebviewActivity.class);
        webViewintent.putExtras(bundle);
        webViewintent.setData(Uri.parse(""));
        ctx.startActivity(webViewintent);
    }

    /**
     * Opens the URL in the web view screen with this title.
     */
    public static void gotoWVWebView(Context ctx, String url, String title) {
        gotoWVWebView(ctx, url, title, true);
    }

    /**
     * Opens the URL in the web view screen with this title; showH5Title lets the page's own
     * title replace it.
     */
    public static void gotoWVWebView(Context ctx, String url, String title, boolean showH5Title) {
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        bundle.putString(WVWebviewActivity.KEY_TITLE, title);
        bundle.putBoolean(WVWebviewActivity.KEY_SHOW_H5_TITLE, showH5Title);
        Intent webViewintent = new Intent();
        webViewintent.setClass(ctx, WVWebviewActivity.class);
        webViewintent.putExtras(bundle);
        webViewintent.setData(Uri.parse(""));
        ctx.startActivity(webViewintent);
    }
}
