package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.text.TextUtils;

import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.WalletWebActivity;

/**
 * 钱包 H5 页面（可与原生交互）：加载 "jump_url"，有 "title" 时以其为标题，否则用网页标题。
 */
public class WalletH5Activity extends WalletWebActivity {

    @Override
    protected void onPageTitle(String title) {
        String fixed = getIntent().getStringExtra("title");
        super.onPageTitle(TextUtils.isEmpty(fixed) ? title : fixed);
    }
}
