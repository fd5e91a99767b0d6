// Stand-in for the Bonree APM agent's X5 (com.tencent.smtt) WebView hooks: the client is set on
// the view as given; the page and error traces run through and change nothing.
package com.bonree.agent.android.engine.external;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewInstrumentation {

    public static void setsetWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public static void webViewPageFinished(WebView webView, String url) {
    }

    public static void setProgressChanged(WebView webView, int progress) {
    }

    public static void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    public static void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
    }

    public static void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
    }

    public static void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
    }
}
