/*
 * Shows a help page in a WebView whose address comes from the server. onCreate sends the "C050"
 * help-list request without a loading indicator. When the reply carries a URL, onTrueMsg
 * configures the WebView, sets token, app-version and app-id cookies for that URL, and loads it.
 * The token comes from the user cached in init. The back key and the top-bar back button both step
 * back through the WebView history and close the activity only when there is none; onDestroy
 * detaches and destroys the WebView.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DeviceUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mine.net.GetuseHelpListReq;
import com.prisalin.ralvodex.function.mine.net.GetuseHelpListRes;

/**
 * 帮助页面
 */
public class AssistActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestHelpList();
		// initEvent uses backButton and webView, so initView must already have assigned them.
		initEvent();
	}

	/**
	 * 回退按钮
	 */
	private LinearLayout backButton;

	/**
	 * 当前上下文用户对象
	 */
	private UserInfo currentUser;

	/**
	 * 显示帮助信息的WebView
	 */
	private WebView webView;

	private FrameLayout webContainer;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.common_webview);
		currentUser = CommonUtils2.getCurrentUser();

	}

	@Override
	protected void initTopBar() {
		super.initTopBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("使用帮助");
	}

	@Override
	protected void initView() {
		super.initView();
		webContainer = (FrameLayout) findViewById(R.id.webFrameLayout);
		// The WebView is built from the application context and added as child 0, so the
		// FrameLayout draws it beneath any children the layout already holds.
		webView = new WebView(getApplicationContext());
		webContainer.addView(webView, 0);
		backButton = (LinearLayout) findViewById(R.id.left);
	}

	/**
	 * 请求帮助信息URL
	 */
	private void requestHelpList() {
		GetuseHelpListReq req = new GetuseHelpListReq();
		GetuseHelpListReq.GetuseHelpListRequest data = new GetuseHelpListReq.GetuseHelpListRequest();
		req.setData(data);
		// The send is asynchronous; the outcome lands in helpListRequest's onTrueMsg, onFalseMsg
		// or onErrorMsg.
		helpListRequest.sendPostStringAsyncRequest("C050", req, true);
	}

	/**
	 * 重写返回键，实现浏览器的后退功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no history the activity finishes, but the method still returns false below, leaving
		// the key event unconsumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
			finish();
		}
		// With history, one page is popped and returning true consumes the key so the activity
		// stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// 返回键退回
			webView.goBack();
			return true;
		}
		return false;
	}

	/**
	 * 为各控件添加事件
	 */
	private void initEvent() {

		// 回退
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// This mirrors onKeyDown: go back one page if possible, otherwise close.
				if (!webView.canGoBack()) {
					finish();
				} else {
					// 返回键退回
					webView.goBack();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The WebView is removed from its container before destroy; the null check skips cleanup
		// if it was never created.
		if (webView != null) {
			webView.removeAllViews();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.clearHistory();
			webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * 获取帮助URL
	 */
	private final HttpTask2<GetuseHelpListReq, GetuseHelpListRes> helpListRequest = new HttpTask2<GetuseHelpListReq, GetuseHelpListRes>(
			this) {

		@Override
		public boolean isShowLoading() {
			return false;
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onTrueMsg(GetuseHelpListReq reqbean, GetuseHelpListRes res) {
			GetuseHelpListRes.GetuseHelpListResponse response = res.getBody();
			// Three failure cases share the same toast: no body or a false result, no data, and a
			// null URL. An empty URL string passes this check.
			if (CommonUtils2.notNull(response) && response.isResult()) {
				if (CommonUtils2.notNull(response.getData())) {
					String helpUrl = response.getData().getUrl();
					if (helpUrl == null) {
						ToastUtils.showToastSafe("请求失败");
					} else {

						// The app cache set up below is capped at 1024 × 1024 × 8 = 8,388,608
						// bytes (8 MiB) and lives in the app cache directory.
						WebSettings mSettings = webView.getSettings();
						mSettings.setDomStorageEnabled(true);
						// 缓存最大容量
						mSettings.setAppCacheMaxSize(1024 * 1024 * 8);
						// 设置缓存存储的路径
						String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
						mSettings.setAppCachePath(appCacheDir);
						// 设置可以访问本地文件
						mSettings.setAllowFileAccess(true);
						// 设置应用缓存
						mSettings.setAppCacheEnabled(true);
						// 显示WebView自带的变焦控件
						mSettings.setBuiltInZoomControls(true);
						mSettings.setJavaScriptEnabled(true);
						// 允许加载网络图片
						mSettings.setBlockNetworkImage(false);
						mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
						// 设置WebView中cookies可用
						CookieSyncManager.createInstance(AssistActivity.this);
						CookieManager cookieManager = CookieManager.getInstance();
						// The cookies are scoped to the help URL and set before loadUrl, so the
						// first page request can carry them.
						cookieManager.setAcceptCookie(true);
						// 设置cookie
						cookieManager.setCookie(helpUrl, "token=" + currentUser.getToken());
						cookieManager.setCookie(helpUrl, "appver=" + DeviceUtils.GetVersion(AssistActivity.this));
						cookieManager.setCookie(helpUrl, "appid=ralvodex");
						// 同步cookie
						CookieSyncManager.getInstance().sync();

						// 加载帮助URL
						webView.loadUrl(helpUrl);

						// Loading each clicked URL in this view and returning true keeps
						// navigation inside the WebView. This builds the history that the back
						// handling walks.
						webView.setWebViewClient(new WebViewClient() {
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								// 设置本程序打开url,不会使用系统浏览器打开网页
								view.loadUrl(url);
								return true;
							}
						});
					}
				} else {
					ToastUtils.showToastSafe("请求失败");
				}
			} else {
				ToastUtils.showToastSafe("请求失败");
			}
		}

		@Override
		public void onFalseMsg(GetuseHelpListReq reqbean, GetuseHelpListRes res) {
			// The server's message is shown when it is non-empty, otherwise the generic
			// request-failed text.
			ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res.getMsg());
		}

		@Override
		public void onErrorMsg(GetuseHelpListReq reqbean) {
			super.onErrorMsg(reqbean);
		}
	};
}
