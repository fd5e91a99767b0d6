package com.prisalin.hybrid.resource;

import android.content.Context;

import com.prisalin.h5zcache.util.Base64Tools;
import com.prisalin.h5zcache.util.ConfigFileUtils;
import com.prisalin.h5zcache.util.StringUtils;
import com.prisalin.hybrid.HybridConstants;
import com.prisalin.ydx5webview.jsbridge.adapter.IH5CommonResAdapter;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 默认的 H5 通用资源加载：js、css 请求在本地通用资源目录（及 other-res 目录）中存在
 * "地址Base64+后缀" 文件时直接返回本地文件，否则交给 WebView 加载
 */
public class DefalutH5CommonResAdapter implements IH5CommonResAdapter {
    private final Context mContext;

    public DefalutH5CommonResAdapter(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public WebResourceResponse loadRes(WebResourceRequest request) {
        if (request == null || request.getUrl() == null) {
            return null;
        }
        String url = request.getUrl().toString();
        String suffix = StringUtils.getFileSuffix(url);
        String mimeType;
        if (HybridConstants.SUFFIX_JS.equalsIgnoreCase(suffix)) {
            mimeType = "application/javascript";
        } else if (HybridConstants.SUFFIX_CSS.equalsIgnoreCase(suffix)) {
            mimeType = "text/css";
        } else {
            return null;
        }
        String fileName = Base64Tools.encode(url) + suffix;
        File file = new File(ConfigFileUtils.getCommonResPath(mContext), fileName);
        if (!file.isFile()) {
            file = new File(new File(new File(mContext.getFilesDir(), "yd_h5_download"), "other-res"), fileName);
        }
        if (!file.isFile()) {
            return null;
        }
        try {
            return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
