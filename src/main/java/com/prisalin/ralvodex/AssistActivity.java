/*
 * Help screen that asks the server for a page address with request C050 and shows that page in a
 * WebView. The reply arrives through handler, which checks it against requestId, enables
 * JavaScript and loads the URL. Later link clicks stay inside the WebView. Both the back key and
 * the back image step through the page history first and finish once there is none.
 */
package com.prisalin.ralvodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.io.account.GetuseHelpListReq;
import com.prisalin.ralvodex.io.account.GetuseHelpListRes;

public class AssistActivity extends Activity implements View.OnClickListener{

	private WebView webView;
	private ImageView backImage;
	private int requestId;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assist);
		initViews();
		initEvent();
	}
	private void initViews(){
		getData();
		webView = (WebView) findViewById(R.id.web);
		backImage = (ImageView) findViewById(R.id.sms_back);
		
	}
	public void getData(){
		GetuseHelpListReq getData = new GetuseHelpListReq();
		getData.setData(new GetuseHelpListReq.GetuseHelpListRequest());
		// Passing handler makes the reply arrive as a Message whose obj is the ResponseWrapper.
		requestId = RequestCaller.getCaller().call("C050", getData, handler, true);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no history, the back key finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
			this.finish();
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// Keys other than back return false and are left to default handling.
		return false;
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ResponseWrapper responseWrapper = (ResponseWrapper) msg.obj;
			// Replies for other ids, replies without a parameter and unsuccessful replies are all
			// ignored.
			if (requestId == responseWrapper.getReqID() && responseWrapper.getParam() != null) {
				if (responseWrapper.getParam().isSuccess()) {
					GetuseHelpListRes mGetuseHelpListRes = (GetuseHelpListRes) responseWrapper.getParam();
					String url = mGetuseHelpListRes.getBody().getData().getUrl();
					if (url == null) {
						Toast.makeText(AssistActivity.this, "请求失败", Toast.LENGTH_LONG).show();
					}else {
						webView.getSettings().setJavaScriptEnabled(true);
						webView.loadUrl(url);
						webView.setWebViewClient(new WebViewClient() {
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								// 不执行父类方法
								view.loadUrl(url);
								return true;
							}
						});
					}
				}
			}
		}

	};
	private void initEvent(){
		backImage.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sms_back:
			// Mirrors the back key: go back one page while history exists, otherwise close.
			if (!webView.canGoBack()) {
				finish();
			}else{
				webView.goBack();
			}	
			break;
		default:
			break;
		}
	}
}
