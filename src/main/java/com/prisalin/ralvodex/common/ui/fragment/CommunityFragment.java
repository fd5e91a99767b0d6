/*
 * Shows a community web page in a WebView tab. The page address is fetched from the server with
 * request C161, built from the current user's company, employee id, mobile and openid. A
 * successful reply stores the address under the preference key Community_url and loads it. After
 * that, each time the fragment is shown again the stored address is reloaded without a new
 * request, and if none is stored the request is sent again. Failed requests and page load errors
 * replace the content with a bundled failure page.
 */
package com.prisalin.ralvodex.common.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppMessages;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.PreferenceHelper;
import com.prisalin.ralvodex.common.net.callback.RequestCallback;
import com.prisalin.ralvodex.common.ui.helper.WindowFlagsHelper;
import com.prisalin.ralvodex.common.ui.view.TopBar;
import com.prisalin.ralvodex.common.util.AppUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.community.net.CommunityReq;
import com.prisalin.ralvodex.function.community.net.CommunityRes;

/**
 * 微社区
 * 
 */
public class CommunityFragment extends BaseFragment
{
    private WebView webView;

    /**
     * Read once in init and used to build every community request; requestCommunityUrl
     * dereferences it, so it must be set before that call.
     */
    private UserInfo userInfo; // 用户基本信息

    @Override
    protected void init()
    {
        userInfo = AppUtils2.getCurrentUser();
        requestCommunityUrl();
    }

    @Override
    protected View setContentView()
    {
        View view = ToastUtils.inflate(R.layout.fragment_community);
        new WindowFlagsHelper(view, getActivity()).setFlags();
        return view;
    }

    @Override
    protected void initView(View view)
    {
        TopBar topbar = (TopBar)view.findViewById(R.id.topbar);
        topbar.setTitle("微社区");

        // 本界面不需要返回键
        ImageView back_iv = (ImageView)view.findViewById(R.id.iv_back);
        back_iv.setVisibility(View.GONE);

        // showLoadFailedPage and loadBbsUrl dereference this field, so they only work after this
        // lookup has run.
        webView = (WebView)view.findViewById(R.id.webView);
    }

    /**
     * 加载页面失败
     */
    private void showLoadFailedPage()
    {
        // The failure page ships in the app's assets, so it can be shown without any network
        // access.
        webView.loadUrl("file:///android_asset/loadingfailed.html");
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // The empty default stands for no stored address; when notNull rejects the value, the
        // address is requested again, whether the fragment is being shown or hidden.
        String url = PreferenceHelper.getInstance().getValue("Community_url", "");
        if (AppUtils2.notNull(url))
        {
            if (!hidden)
            {
                // Reloading on every show refreshes the page each time the tab comes back; hiding
                // the fragment while an address is stored does nothing.
                loadBbsUrl(url); // 加载url
            }
        }
        else
        {
            requestCommunityUrl();
        }
    }

    /**
     * 请求bbs地址
     */
    private void requestCommunityUrl()
    {
        CommunityReq request = new CommunityReq();
        CommunityReq.CommunityRequest data = new CommunityReq.CommunityRequest(userInfo.getCompany(), userInfo.getEmpid(), userInfo.getMobile(), userInfo.getOpenid());
        request.setData(data);
        // The request is sent asynchronously; communityCallback receives the reply and either
        // stores and loads the address or shows the failure page.
        communityCallback.sendPostStringAsyncRequest("C161", request, true);
    }

    /**
     * 加载社区地址
     * 
     * @param url 微社区url地址
     */
    @SuppressLint("SetJavaScriptEnabled") private void loadBbsUrl(String url)
    {
        // The cache path comes from the activity's context, so while the fragment is detached
        // nothing is configured or loaded.
        if (getActivity() == null)
        {
            return;
        }
        webView.getSettings().setDomStorageEnabled(true);
        // 支持缓存
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCacheDir = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);// 启用js
        webView.getSettings().setBlockNetworkImage(false); // 解决图片不显示

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.loadUrl(url);

        // Every call to loadBbsUrl installs a new client, replacing the previous one.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error, including on links followed inside the page, swaps in the local
                // failure page.
                showLoadFailedPage(); // 加载失败页面
            };

            // 重写此方法用webview打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Links load in this same WebView, and returning true marks the navigation as
                // handled here; a fresh chrome client is set on each navigation.
                view.setWebChromeClient(new WebChromeClient());
                view.loadUrl(url);
                return true;
            }
        });
    }

    private final RequestCallback communityCallback = new RequestCallback<CommunityReq, CommunityRes>(this.getActivity())
    {
        /**
         * @param request 请求
         * @param response 响应
         */
        @Override
        public void onTrueMsg(CommunityReq request, CommunityRes response)
        {
            // Body, data and bbs_url are checked in turn; if any level is missing, the server
            // message is shown instead of loading a page.
            if (AppUtils2.notNull(response.getBody()) && AppUtils2.notNull(response.getBody().getData()))
            {
                if (AppUtils2.notNull(response.getBody().getData().getBbs_url()))
                {
                    String url = response.getBody().getData().getBbs_url();
                    // Storing the address here lets onHiddenChanged reload the page later without
                    // sending another request.
                    PreferenceHelper.getInstance().setValue("Community_url", url);
                    loadBbsUrl(url);
                }
                else
                {
                    ToastUtils.showToastSafe(response.getMsg());
                }
            }
            else
            {
                ToastUtils.showToastSafe(response.getMsg());
            }
        }

        /**
         * @param request 请求
         * @param response 响应
         */
        @Override
        public void onFalseMsg(CommunityReq request, CommunityRes response)
        {
            super.onFalseMsg(request, response);
            ToastUtils.showToastSafe(response.getMsg());
            // Both a false reply here and a transport error in onErrorMsg end in a toast plus the
            // failure page.
            showLoadFailedPage();
        }

        /**
         * @param request 请求
         */
        @Override
        public void onErrorMsg(CommunityReq request)
        {
            super.onErrorMsg(request);
            ToastUtils.showToastSafe(AppMessages.REQUEST_ERROR);
            showLoadFailedPage();
        }
    };

    @Override
    public void onDetach()
    {
        // The field is null if the view was never created; removing the view from its parent
        // before destroy keeps the destroyed view out of the layout.
        if (webView != null)
        {
            if (webView.getParent() instanceof ViewGroup)
            {
                ((ViewGroup)webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDetach();
    }
}
