/*
 * Shows a business explanation web page whose address is fetched from the server. The int extra
 * "receive" selects a document ID, 0 for pickup and 1 for dispatch. That ID is posted together
 * with the current user's company, employee ID and mobile. When the reply carries a non-empty URL,
 * the WebView is configured, cookies with the user's token, app version and app ID are set for
 * that URL, and the page is loaded. The Back key and the top-left back area both step back through
 * web history first and close the screen only when there is none.
 */
package com.prisalin.ralvodex.function.guarantee.receive.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DeviceUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.guarantee.receive.net.response.BusinessNoteRes;
import com.prisalin.ralvodex.function.guarantee.receive.net.rquest.BusinessNoteReq;

/**
 * 保价/揽件业务说明
 *
 */
public class BusinessNoteActivity extends BaseActivity {
	private WebView webView;
	/**
	 * Defaults to -1 when the extra is absent, in which case no document ID is set on the request.
	 */
	private int receiveType;// 那个界面传过来的数据
	private UserInfo userInfo;// 用户信息
	private LinearLayout backLayout;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.common_webview);
		userInfo = CommonUtils2.getCurrentUser();
		receiveType = getIntent().getIntExtra("receive", -1);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("业务说明");
	}

	@Override
	protected void initView() {
		super.initView();
		FrameLayout frameLayout = (FrameLayout)findViewById(R.id.webFrameLayout);
		// The WebView is created with the application context and added to the frame in code.
		// onDestroy detaches it from that same parent before destroying it.
		webView = new WebView(this.getApplicationContext());
		frameLayout.addView(webView);
		backLayout = (LinearLayout)findViewById(R.id.left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request uses userInfo from init, and its reply uses webView from initView; initEvent
		// needs backLayout from initView.
		requestNoteUrl();
		initEvent();
	}

	/**
	 * 请求URL地址
	 */
	private void requestNoteUrl() {
		BusinessNoteReq businessNoteRequset = new BusinessNoteReq();
		BusinessNoteReq.BusinessNoteRequest businessNoteRequest = new BusinessNoteReq.BusinessNoteRequest();
		if (receiveType == 0) {
			businessNoteRequest.setId("RALVODEX_H5_PICKEXPLAIN");// 揽件
		} else if (1 == receiveType) {
			businessNoteRequest.setId("RALVODEX_H5_SENDEXPLAIN");// 派件
		}
		businessNoteRequest.setCompany(userInfo.getCompany());
		businessNoteRequest.setEmpid(userInfo.getEmpid());
		businessNoteRequest.setMobile(userInfo.getMobile());
		businessNoteRequset.setData(businessNoteRequest);
		// The reply arrives in noteRequest.onTrueMsg below.
		noteRequest.sendPostStringAsyncRequest("C259", businessNoteRequset, true);
	}

	private final HttpTask2<BusinessNoteReq, BusinessNoteRes> noteRequest = new HttpTask2<BusinessNoteReq, BusinessNoteRes>(
			this) {
		@Override
		public void onTrueMsg(BusinessNoteReq businessNoteReq, BusinessNoteRes businessNoteRes) {
			// The reply is unwrapped in four levels (response, body, data bean, URL string), and a
			// null or empty value at any level shows the same failure toast and stops before the
			// WebView is touched.
			if (!CommonUtils2.notNull(businessNoteRes)) {
				ToastUtils.showToastSafe("请求失败");
				return;
			}
			BusinessNoteRes.BusinessNoteResponse sfWebUrlResponse = businessNoteRes.getBody();
			if (!CommonUtils2.notNull(sfWebUrlResponse)) {
				ToastUtils.showToastSafe("请求失败");
				return;
			}
			BusinessNoteRes.BusinessNoteResponse.DataBean dataBean = sfWebUrlResponse.getData();
			if (!CommonUtils2.notNull(dataBean)) {
				ToastUtils.showToastSafe("请求失败");
				return;
			}
			String webUrl = dataBean.getData();// 获得URL设置

			if (StringUtils2.isEmpty(webUrl)) {
				ToastUtils.showToastSafe("请求失败");
				return;
			}
			webView.getSettings().setDomStorageEnabled(true);
			// The app cache limit is 1024 * 1024 * 8 = 8,388,608 bytes, stored under the app's
			// cache directory.
			webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
			String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
			webView.getSettings().setAppCachePath(appCachePath);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setAppCacheEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);// 支持缩放
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBlockNetworkImage(false);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			// 设置cookie
			CookieSyncManager.createInstance(BusinessNoteActivity.this);
			CookieManager cookieManager = CookieManager.getInstance();
			// 创建一个cookie管理器
			cookieManager.setAcceptCookie(true);// 声明提供的cookie可被当前view使用
			cookieManager.setCookie(webUrl, "token=" + userInfo.getToken());
			cookieManager.setCookie(webUrl, "appver=" + DeviceUtils.GetVersion(BusinessNoteActivity.this));
			cookieManager.setCookie(webUrl, "appid=ralvodex");
			CookieSyncManager.getInstance().sync();
			webView.loadUrl(webUrl);
			// Returning true after loading the URL in the same view keeps followed links inside
			// this WebView instead of handing them to another app.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		}
	};

	/**
	 * 按返回键点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no web history, Back closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
			finish();
		}
		// With history, Back goes back one page and the event is consumed, so the screen stays
		// open.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}

		return false;
	}

	/**
	 * 初始化监听事件
	 *
	 */
	private void initEvent() {

		this.backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!webView.canGoBack()) {
					finish();
				} else {
					webView.goBack();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		// The view is taken out of its parent frame before destroy, and this happens before
		// super.onDestroy.
		if (webView != null) {
			webView.removeAllViews();
			((ViewGroup)webView.getParent()).removeView(webView);
			webView.clearHistory();
			webView.destroy();
		}
		super.onDestroy();
	}
}
