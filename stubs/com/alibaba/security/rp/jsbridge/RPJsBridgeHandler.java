// Stand-in base for the Alibaba real-person verification SDK's page bridge handlers. The
// verification service is not to be had, so no handler takes a call (false).
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

public abstract class RPJsBridgeHandler {

    public boolean execute(Context context, IWVWebView webView, String params, WVCallBackContext callback) {
        return false;
    }
}
