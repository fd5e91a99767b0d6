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

    public static void gotoWVWebView(Context ctx, String url, String params) {
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        bundle.putString("", params);
        Intent webViewintent = new Intent();
        webViewintent.setClass(ctx, WVWebviewActivity.class);
        webViewintent.putExtras(bundle);
        webViewintent.setData(Uri.parse(""));
        ctx.startActivity(webViewintent);
    }
}
