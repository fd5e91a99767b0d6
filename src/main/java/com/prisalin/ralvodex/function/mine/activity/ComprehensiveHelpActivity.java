/*
 * Loads a help page in a WebView created in code, using the URL passed as the "mComprehensiveHelp"
 * extra. init reads the user and the URL, and initView creates the WebView on the application
 * context and adds it to the frame. onCreate's initWebView then enables caching, DOM storage and
 * JavaScript, sets token, app version and app id cookies for that URL, syncs them and only then
 * loads the page. onDestroy detaches the view and destroys it.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DeviceUtils;

/**
 * 
 * 综合指数帮助
 * 
 */
public class ComprehensiveHelpActivity extends BaseActivity {

	// 用户
	private UserInfo user;

	// 帮助界面的url
	private String helpUrl;

	// webView容器
	private FrameLayout webContainer;
	// 展示帮助页面
	private WebView webView;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.common_webview);
		user = CommonUtils2.getCurrentUser();
		// 给URL赋值
		helpUrl = getIntent().getStringExtra("mComprehensiveHelp");
	}

	/**
	 * 加载头部
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("指数解析");
	}

	@Override
	protected void initView() {
		super.initView();
		webContainer = (FrameLayout) findViewById(R.id.webFrameLayout);
		// Built on the application context rather than the activity, and inserted at index 0 of
		// the frame.
		webView = new WebView(getApplicationContext());
		webContainer.addView(webView, 0);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initWebView();

	}

	/**
	 * 初始化webView 的属性
	 */
	private void initWebView() {
		/**
		 * 使用HTML5 Application 的 Cache功能
		 */
		// 开启 DOM storage API 功能
		webView.getSettings().setDomStorageEnabled(true);
		// 缓存文件最大值
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		// Application cache files go under the app's cache directory, capped at 1024 * 1024 * 8 =
		// 8388608 bytes.
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		// 设置缓存路径
		webView.getSettings().setAppCachePath(appCachePath);
		// 设置可以访问文件
		webView.getSettings().setAllowFileAccess(true);
		// 开启应用缓存
		webView.getSettings().setAppCacheEnabled(true);
		// 设置webView比例缩放，可手动缩放
		webView.getSettings().setBuiltInZoomControls(true);

		// 加载图片
		webView.getSettings().setBlockNetworkImage(false);
		// 支持javaScript
		webView.getSettings().setJavaScriptEnabled(true);

		// 设置请求的优先级
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// 初始化cookie同步
		CookieSyncManager.createInstance(this.getApplicationContext());
		// 获取或创建cookie 管理
		CookieManager cookieManager = CookieManager.getInstance();

		// 支持保存数据
		cookieManager.setAcceptCookie(true);
		// 设置token
		cookieManager.setCookie(helpUrl, "token=" + user.getToken());
		// 设置应用版本号
		cookieManager.setCookie(helpUrl, "appver=" + DeviceUtils.GetVersion(this.getApplicationContext()));
		// 应用id
		cookieManager.setCookie(helpUrl, "appid=ralvodex");

		// 同步
		CookieSyncManager.getInstance().sync();

		// 根据webView 加载这个url
		webView.loadUrl(helpUrl);
		// Installed after loadUrl; the override loads every link in this same view and returns
		// true, so navigation never leaves it.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView web, String url) {
				web.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The null check skips cleanup if initView never created the view; the view is
			// detached from its parent and its history cleared before destroy.
			webView.removeAllViews();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.clearHistory();
			webView.destroy();
		}
		super.onDestroy();
	}

}
