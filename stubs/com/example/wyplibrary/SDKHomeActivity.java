// Stand-in for the WYP H5 ticket SDK (com.example.wyplibrary): the SDK's home screen, a WebView
// showing WypSdk's load URL. The SDK's page/JavaScript bridge (passing the user data and asking
// for Alipay authorisation) is the vendor's and is not rebuilt.
package com.example.wyplibrary;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class SDKHomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = WypSdk.getLoadUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
