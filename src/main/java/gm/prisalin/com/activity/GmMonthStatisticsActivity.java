/*
 * Shows a monthly statistics page inside an embedded WebView. initView creates the WebView with
 * the application context, adds it to the frame layout, and asks the server for the page address.
 * mGetHtmlUrlTask sets up the WebView and loads the returned address. onDestroy detaches the
 * WebView and destroys it.
 */
package gm.prisalin.com.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import gm.prisalin.com.R;
import gm.prisalin.com.base.BaseActivity;
import gm.prisalin.com.base.GmApplication;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.http.GetHtmlUrlReq;
import gm.prisalin.com.http.GetHtmlUrlRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.UIUtils;

public class GmMonthStatisticsActivity extends BaseActivity {

    private WebView mWebView;
    private FrameLayout mWebFrameLayout;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeft("月度统计");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_month_statistics);
    }

    @Override
    protected void initView() {
        super.initView();
        mWebFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);

        // The WebView is created with the application context instead of the activity context. It
        // is added to the layout in code instead of being declared in XML.
        mWebView = new WebView(GmApplication.getApplication());
        mWebFrameLayout.addView(mWebView);

        getHtmlUrl();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Detaches the WebView from its parent before destroying it, so the layout no longer
            // holds it.
            mWebFrameLayout.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    private void getHtmlUrl() {
        UserInfo userInfo = GmCommonUtil.getCurrentUser();
        GetHtmlUrlReq req = new GetHtmlUrlReq();
        GetHtmlUrlReq.GetHtmlUrlReqBean getHtmlReqData = new GetHtmlUrlReq.GetHtmlUrlReqBean();
        getHtmlReqData.setAppId(userInfo.getAppid());
        getHtmlReqData.setMobile(userInfo.getMobile());
        // The server uses this key to pick which page address to return.
        getHtmlReqData.setUrl("monthstatistics");
        req.setData(getHtmlReqData);
        // Asynchronous: the page loads later, in onTrueMsg, once the address comes back.
        mGetHtmlUrlTask.sendPostStringAsyncRequest("yundabm.smssdk.gethtmlurl", req, true, GmCommonUtil.httpVersion);
    }

    private HttpTask mGetHtmlUrlTask = new HttpTask<GetHtmlUrlReq, GetHtmlUrlRes>(mContext) {

        @Override
        public void onTrueMsg(GetHtmlUrlReq request, GetHtmlUrlRes response) {
            if (response.isSuccess()) {
                if (response.getBody() != null && response.getBody().isResult()) {
                    String str = response.getBody().getData().getUrlStr();
                    /*
                     * 你需要用下面的方式启用HTML5
                     * App Cache
                     */
                    mWebView.getSettings().setDomStorageEnabled(true);
                    // Sets the cache limit to 8 MB, which is 1024 × 1024 × 8 = 8,388,608 bytes,
                    // stored under the app's cache directory.
                    mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
                    String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
                    mWebView.getSettings().setAppCachePath(appCachePath);
                    mWebView.getSettings().setAllowFileAccess(true);
                    mWebView.getSettings().setAppCacheEnabled(true);
                    mWebView.getSettings().setBuiltInZoomControls(true);
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.getSettings().setBlockNetworkImage(false);

                    // Loads the server-supplied address once all the settings above are in place.
                    mWebView.loadUrl(str);

                    // Each followed link is loaded into this same view and reported as handled by
                    // returning true.
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            //指定跳转不会使用系统浏览器打来网页
                            view.loadUrl(url);
                            return true;
                        }
                    });
                }

            } else {
                // Only a failed response shows this toast.
                UIUtils.showToastSafe("加载失败");
            }
        }
    };
}
