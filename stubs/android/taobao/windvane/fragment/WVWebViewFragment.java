// Stand-in for the WindVane web page fragment: a WVWebView filling the fragment, with the clients
// given to it, loading the URL from the arguments; back goes back in the page history.
package android.taobao.windvane.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WVWebViewFragment extends Fragment {

    public static final String URL = "url";

    private WVWebView webView;
    private WVWebViewClient webViewClient;
    private WVWebChromeClient webChromeClient;

    public WVWebViewFragment() {
    }

    public WVWebViewFragment(Activity activity) {
    }

    public void setWebViewClient(WVWebViewClient client) {
        webViewClient = client;
        if (webView != null && client != null) {
            webView.setWebViewClient(client);
        }
    }

    public void setWebchormeClient(WVWebChromeClient client) {
        webChromeClient = client;
        if (webView != null && client != null) {
            webView.setWebChromeClient(client);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WVWebView(getActivity());
        webView.setWebViewClient(webViewClient != null ? webViewClient : new WVWebViewClient(getActivity()));
        webView.setWebChromeClient(webChromeClient != null ? webChromeClient : new WVWebChromeClient(getActivity()));
        Bundle arguments = getArguments();
        String url = arguments == null ? null : arguments.getString(URL);
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    /** True when the page went back in its history; false leaves back to the activity. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
