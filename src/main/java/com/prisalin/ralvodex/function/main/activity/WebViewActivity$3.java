package com.prisalin.ralvodex.function.main.activity;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class WebViewActivity$3 extends WebViewClient
{
	final WebViewActivity activity;

	WebViewActivity$3(WebViewActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Every navigation is loaded into this same view through loadUrl.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		// 返回true表示不会弹出外部浏览器，在本WebView内打开 返回false会调起外部浏览器对应该url打开
		return true;
	}
}
