package com.milavan.login.ui;

import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.webview.WVWebChromeClient;

/**
 * 加载一个 H5 页面的 WindVane Fragment
 */
public class HybridFragment extends WVWebViewFragment {

    public static HybridFragment newInstance(String url) {
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public void setWebChormeClient(WVWebChromeClient client) {
        setWebchormeClient(client);
    }
}
