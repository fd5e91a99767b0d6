// Stand-in for the WindVane URL intercept handler: true when it has handled the URL.
package android.taobao.windvane.urlintercept;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public interface WVURLIntercepterHandler {

    boolean doURLIntercept(Context context, IWVWebView webView, String url, WVURLInterceptData.URLInfo info);
}
