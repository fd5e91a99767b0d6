package com.milavan.one.hybrid.h5.windvane;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;

/**
 * 打开 WindVane 页面
 */
public class WVNavhelper {

    public static void gotoWVWebView(Context ctx, String url, String title) {
        Intent intent = new Intent(ctx, WVWebviewActivity.class);
        intent.putExtra(WVWebViewFragment.URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WVWebviewActivity.KEY_TITLE, title);
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
