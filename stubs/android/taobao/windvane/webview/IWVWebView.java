// Stand-in for the WindVane web view contract the JS bridge talks to.
package android.taobao.windvane.webview;

import android.content.Context;

public interface IWVWebView {

    Context getContext();

    void loadUrl(String url);
}
