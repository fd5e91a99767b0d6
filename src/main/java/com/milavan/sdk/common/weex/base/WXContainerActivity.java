package com.milavan.sdk.common.weex.base;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.milavan.one.hybrid.weex.base.BaseWeexActivity;
import com.taobao.weex.WXSDKInstance;

/**
 * The page that hosts a weex bundle, opened as "cp://weex?url=...".
 */
public class WXContainerActivity extends BaseWeexActivity {

    private FrameLayout container;
    private WXSDKInstance instance;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        Uri data = getIntent().getData();
        url = data == null ? null : data.getQueryParameter("url");
        instance = new WXSDKInstance(this);
    }

    /**
     * The view the bundle is shown in.
     */
    public View getContainer() {
        return container;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    /**
     * The page's name for tracking: the bundle's file name without ".js".
     */
    public String getPageName() {
        if (TextUtils.isEmpty(url)) {
            return getClass().getSimpleName();
        }
        String path = Uri.parse(url).getLastPathSegment();
        if (path == null) {
            return url;
        }
        return path.endsWith(".js") ? path.substring(0, path.length() - 3) : path;
    }
}
