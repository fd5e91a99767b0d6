/*
 * Abstract activity that shows one web page inside a WebView. The WebView is built in code and
 * added full-size to the ll_html container. A subclass supplies the address through setHtmlUrl.
 * initWebView applies settings through YDPHtmlManager and loads that address. onDestroy tears the
 * WebView down.
 */
package com.prisalin.clddst.common.base;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.manager.YDPHtmlManager;

/**
 * android 内嵌html词条
 */
public abstract class YDPBaseHtmlActivity extends YDPBaseActivity {

	public WebView mWebView;
	private LinearLayout ll_html;

	/**
	 * 设置html url
	 * 
	 * @return
	 */
	public abstract String setHtmlUrl();

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.ydp_activity_base_html);
	}

	@Override
	protected void initView() {
		super.initView();
		ll_html = (LinearLayout) findViewById(R.id.ll_html);
		mWebView = new WebView(mContext);
		ll_html.addView(mWebView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWebView();
	}

	/**
	 * Uses mWebView, so initView must already have created it when this runs.
	 */
	protected void initWebView() {
		YDPHtmlManager mHtmlMgr = new YDPHtmlManager();
		mHtmlMgr.initWebSettings(mContext, mWebView);
		// With an empty address, the settings are still applied but nothing is loaded. setHtmlUrl
		// is called twice here, so it should return the same value both times.
		if (YDPStringUtils.isEmpty(setHtmlUrl()))
			return;
		mHtmlMgr.loadUrl(mWebView, setHtmlUrl());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where the view was never created or was already
		// destroyed. Setting it to null afterwards stops later use of the destroyed instance.
		if (null != mWebView) {
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
	}

}
