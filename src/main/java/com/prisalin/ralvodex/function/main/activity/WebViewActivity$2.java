package com.prisalin.ralvodex.function.main.activity;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class WebViewActivity$2 extends WebChromeClient
{

	final WebViewActivity activity;

	WebViewActivity$2(WebViewActivity activity)
	{
		this.activity = activity;
	}

	// file upload callback
	public void openFileChooser(ValueCallback<Uri> uploadMsg)
	{
		activity.uploadMessage = uploadMsg;
		activity.chooseFile();
	}

	// file upload callback
	public void openFileChooser(ValueCallback uploadMsg, String acceptType)
	{
		activity.uploadMessage = uploadMsg;
		activity.chooseFile();
	}

	// file upload callback
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
	{
		activity.uploadMessage = uploadMsg;
		activity.chooseFile();
	}

	// file upload callback
	@Override
	public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
	{
		// The multi-Uri callback goes to a separate field. Returning true means the activity owns
		// this callback and must later complete it.
		activity.uploadMessageAboveL = filePathCallback;
		activity.chooseFile();
		return true;
	}

}
