// Stand-in for the WindVane JS API plugin base: the page's context and web view, and the action
// handler a plugin implements.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public abstract class WVApiPlugin {

    protected Context mContext;
    protected IWVWebView mWebView;

    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
