// Stand-in for the WindVane web view client: Android's, with URL loads first offered to the
// registered URL intercept handler.
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.urlintercept.WVURLInterceptData;
import android.taobao.windvane.urlintercept.WVURLInterceptService;
import android.taobao.windvane.urlintercept.WVURLIntercepterHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVWebViewClient extends WebViewClient {

    protected Context mContext;

    public WVWebViewClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WVURLIntercepterHandler handler = WVURLInterceptService.getWVURLInterceptHandler();
        return handler != null && view instanceof IWVWebView
                && handler.doURLIntercept(mContext, (IWVWebView) view, url, new WVURLInterceptData.URLInfo(url));
    }
}
