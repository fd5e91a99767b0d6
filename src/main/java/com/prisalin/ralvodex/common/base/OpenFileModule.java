package com.prisalin.ralvodex.common.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

/**
 * H5 打开文件模块
 */
public class OpenFileModule extends BaseH5Module {

    /**
     * 用系统应用打开文件
     * 参数
     * {
     *     url:"" 文件地址
     * }
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void openFile(Object params) {
        JSONObject postParams = JSONObject.parseObject(params.toString());
        String url = postParams.getString("url");
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.startActivity(intent);
    }
}
