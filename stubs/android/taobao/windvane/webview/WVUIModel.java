// Stand-in for the WindVane web view's UI helper: the error page replaces the page that failed.
package android.taobao.windvane.webview;

import android.webkit.WebView;

public class WVUIModel {

    private final WebView webView;

    WVUIModel(WebView webView) {
        this.webView = webView;
    }

    public void loadErrorPage() {
        webView.stopLoading();
        webView.loadData("<html><body><p>Page failed to load.</p></body></html>", "text/html", "utf-8");
    }
}
