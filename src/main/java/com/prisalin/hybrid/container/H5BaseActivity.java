/*
 * Hosts an H5 page in an activity, with the layout built by the factory registered on HybridInit.
 * It creates an H5SdkInstance and a YdWebView inside the factory's container, reads the bundle URL
 * and navigatorInfo options from the launching intent, then styles the bars and progress bar from
 * a UiConfig. Lifecycle, result and permission callbacks are forwarded to the H5SdkInstance while
 * it is non-null. Callers load content through loadH5Page or loadLocal, which write options as
 * cookies and expose them to scripts as navigatorInfo. onDestroy tears down the web view and
 * repoints both it and the SDK at the application context.
 */
package com.prisalin.hybrid.container;

import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.hybrid.R;
import com.prisalin.hybrid.config.UiConfig;
import com.prisalin.hybrid.module.NavigatorInfoInterface;
import com.prisalin.hybrid.utils.ColorUtil;
import com.prisalin.hybrid.utils.StatusBarUtil;
import com.prisalin.hybrid.view.H5TitleBar;
import com.prisalin.hybrid.view.ICustomizeUi;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.YdWebView;
import com.prisalin.ydx5webview.jsbridge.defalult.DefaultView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 1. H5 容器基础 Activity，对一个Activity进行webview的相关封装。
 * 2. 包括对一系列生命周期的调用，对SDK，ydxWebview相关资源的在Activity初始化和销毁的处理。
 *
 * 关于 Activity 常用的接口：
 * 1. getCustomOpt()，获取启动的 navigatorInfo
 * 2. loadH5Page(http或https)，加载一个外链
 * 3. loadLocal(name,version)，加载一个本地bundle
 * 4. getYdx5Web()，webview的相关操作
 * 5. 其他
 *
 */
public class H5BaseActivity extends AppCompatActivity {

    // 容器内的H5实例
    protected H5SdkInstance mH5SdkInstance;

    // H5页面配置
    public Map<String, Object> optionsMap = new HashMap();

    // 容器开启的bundleURL
    public String url = null;

    private H5TitleBar mH5TitleBar;
    private YdWebView mYdWebView;
    /**
     * Set only in addContentView from the factory's UI; addWebview adds the web view into it.
     */
    private FrameLayout h5Container;
    /**
     * Kept as a field so dealUiConfig can recolour the progress bar after the web view has been
     * set up.
     */
    DefaultView.ProgressBarView mProgressBarView;
    private UiConfig mUiConfig;
    ICustomizeUi customizeUi;

    /**
     * 加载 Activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is fixed: addContentView comes first because addWebview adds into h5Container,
        // which only it sets. addTitleBar must precede dealUiConfig, which styles mH5TitleBar.
        // getArgs must also precede dealUiConfig so a pushUiConfig entry in the intent's options
        // is seen.
        addContentView();
        // The SDK instance is created before addWebview and addTitleBar because both hand it to
        // their views.
        mH5SdkInstance = new H5SdkInstance(this);
        mH5SdkInstance.onActivityCreate();
        addWebview();
        addTitleBar();
        getArgs();
        dealUiConfig();
    }

    private void addContentView() {
        // This activity needs a factory registered on HybridInit: without one no content view or
        // h5Container is set, and addWebview later adds into h5Container.
        if (HybridInit.getInstance().getFactory() != null) {
            customizeUi = HybridInit.getInstance().getFactory().create(H5BaseActivity.this);
            setContentView(customizeUi.getContentView());
            h5Container = customizeUi.getWebContainer(findViewById(android.R.id.content));
            customizeUi.logical();
        }
    }

    private void dealUiConfig() {
        // A per-launch pushUiConfig option replaces the global config entirely. The cast relies on
        // fastjson returning nested navigatorInfo objects as JSONObject. Any failure is only
        // logged, leaving mUiConfig null so no styling is applied.
        if (optionsMap != null && optionsMap.containsKey("pushUiConfig")) {
            try {
                mUiConfig = ((JSONObject) optionsMap.get("pushUiConfig")).toJavaObject(UiConfig.class);
                // Removed once consumed, so optionsMap afterwards holds only the remaining page
                // options.
                optionsMap.remove("pushUiConfig");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mUiConfig = HybridInit.getInstance().getGlobalUiConfig();
        }


        if (null != mUiConfig) {
            String actionBarColor, statusBarColor;
            if (!TextUtils.isEmpty(mUiConfig.getActionBarColor())) {
                actionBarColor = mUiConfig.getActionBarColor();
                mH5TitleBar.setActionBarBackground(actionBarColor);
            }
            // The status bar takes statusBarColor when present and otherwise falls back to
            // actionBarColor. For example, actionBarColor "#FFFFFF" with no status colour tints
            // the status bar "#FFFFFF". If both are empty, the status bar is left untouched.
            if (TextUtils.isEmpty(mUiConfig.getStatusBarColor())) {
                actionBarColor = mUiConfig.getActionBarColor();
            } else {
                statusBarColor = mUiConfig.getStatusBarColor();
                actionBarColor = statusBarColor;
            }
            if (!TextUtils.isEmpty(actionBarColor)) {
                StatusBarUtil.setStatusUi(this, actionBarColor, mUiConfig.isStatusDarkFont());
            }
            // A back icon URL wins over a Drawable; when neither is set, the title bar keeps its
            // own icon.
            if (TextUtils.isEmpty(mUiConfig.getBackIconUrl())) {
                if (mUiConfig.getBackIcon() != null) {
                    mH5TitleBar.setLeftIcon(mUiConfig.getBackIcon());
                }
            } else {
                mH5TitleBar.setLeftIcon(mUiConfig.getBackIconUrl());
            }


            // Empty or unparseable progress colours fall back to these resource colours through
            // safeParseColor.
            int defaultProgressColor = ContextCompat.getColor(this, R.color.color_FABE00);
            int defaultProgressBgColor = ContextCompat.getColor(this, R.color.color_E6E6E6);
            int progressColor = ColorUtil.safeParseColor(mUiConfig.getProgressColor(), defaultProgressColor);
            int progressBgColor = ColorUtil.safeParseColor(mUiConfig.getProgressBgColor(), defaultProgressBgColor);
            ColorDrawable mColorDrawable = new ColorDrawable();
            mColorDrawable.setColor(progressColor);
            // Clipping horizontally from the left makes the coloured layer reveal from left to
            // right in proportion to the progress bar's level.
            ClipDrawable mClipDrawable = new ClipDrawable(mColorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            ColorDrawable mBgColorDrawable = new ColorDrawable();
            mBgColorDrawable.setColor(progressBgColor);
            try {
                ProgressBar progressBar = (ProgressBar) mProgressBarView.getView();
                Drawable progressDrawable = progressBar.getProgressDrawable();
                // Layers are swapped only when the current drawable is a LayerDrawable; any other
                // drawable is set back unchanged. Errors such as the view not being a ProgressBar
                // are only logged.
                if (progressDrawable instanceof LayerDrawable) {
                    ((LayerDrawable) progressDrawable).setDrawableByLayerId(android.R.id.progress, mClipDrawable);
                    ((LayerDrawable) progressDrawable).setDrawableByLayerId(android.R.id.background, mBgColorDrawable);
                }
                progressBar.setProgressDrawable(progressDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void getArgs() {
        Intent innerIntent = getIntent();
        // Both extras of a pair must be present, and ydBundleUrl is checked before
        // mBundleUrlOnline, so it wins when both exist. If neither pair matches, url stays null
        // and optionsMap keeps its empty default.
        if (innerIntent.hasExtra("ydBundleUrl") && innerIntent.hasExtra("YD_ROUTER_PUSH")) {
            url = innerIntent.getStringExtra("ydBundleUrl");
            optionsMap = this.getCustomOpt();
        }
        else if (innerIntent.hasExtra("mBundleUrlOnline") && innerIntent.hasExtra("YD_ROUTER_PUSH")) {
            url = innerIntent.getStringExtra("mBundleUrlOnline");
            optionsMap = this.getCustomOpt();
        }
    }


    private void addTitleBar() {
        mH5TitleBar = new H5TitleBar(this);
        mH5TitleBar.setH5SdkInstance(mH5SdkInstance);
    }


    private void addWebview() {
        // The MutableContextWrapper lets onReleaseWebview later swap the activity out for the
        // application context.
        mYdWebView = new YdWebView(new MutableContextWrapper(this));
        mProgressBarView = new DefaultView.ProgressBarView();
        mYdWebView.setProgressBarView(mProgressBarView, this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mYdWebView.setLayoutParams(params);
        h5Container.addView(mYdWebView);
        mYdWebView.setH5SdkInstance(mH5SdkInstance);
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The framework handles the result first, then the SDK; the null check skips the SDK once
        // onDestroy has cleared it.
        super.onActivityResult(requestCode, resultCode, data);
        // 调用 sdk 的方法
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle hook calls super first and then the SDK, guarded because onDestroy nulls
        // the instance.
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityStart();
        }
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityResume();
        }
    }

    @CallSuper
    @Override
    protected void onStop() {
        super.onStop();
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityStop();
        }
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityPause();
        }
    }


    @CallSuper
    @Override
    protected void onDestroy() {
        // 释放 webview 相关资源
        this.onReleaseWebview();

        // 将页面缓存移除
        YdH5SdkManager.getInstance().removePageCache(this.hashCode());

        // The SDK is destroyed only after the web view is released and this activity's page cache
        // entry, keyed by its hashCode, is removed.
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityDestroy();

            // 释放 sdk 引用
            // 给一个应用级别的Context，避免activity内存泄露
            mH5SdkInstance.setContext(getApplicationContext());
            // Clearing the field makes the guards in the forwarding callbacks skip the SDK from
            // here on.
            mH5SdkInstance = null;
        }
        if (customizeUi != null) {
            customizeUi.onActivityDestroy();
            customizeUi = null;
        }
        super.onDestroy();
    }


    //////////////////// 对外提供的接口 ///////////////////

    public YdWebView getYdx5Web() {
        return mYdWebView;
    }

    public void loadH5Page(String url) {
        loadH5Page(url, null);
    }

    public void loadH5Page(String url, Map<String, Object> options) {
        // Returns quietly when no web view exists, so loads issued before addWebview or after
        // release do nothing.
        if (mYdWebView == null) {
            return;
        }
        // Cookies are written only when there is a URL, an options map and a host. For a URL from
        // getLocalServer, the host is localhost, so each option becomes a cookie on localhost.
        if (!TextUtils.isEmpty(url) && options != null) {
            Uri mUri = Uri.parse(url);
            String mDomain = mUri.getHost();
            if (!TextUtils.isEmpty(mDomain)) {
                syncCookie(mDomain, options);
            }
        }
        mYdWebView.loadUrl(url);
        // The same options are serialized to JSON and exposed to page scripts under the name
        // navigatorInfo; fastjson turns a null map into the text null.
        mYdWebView.addJavascriptInterface(new NavigatorInfoInterface(JSON.toJSONString(options)), "navigatorInfo");
    }

    public void loadLocal(String name, String version) {
        loadLocal(name, version, null);
    }

    public void loadLocal(String name, String version, Map<String, Object> options) {
        // The bundle is served by the local web server, so loading it is just loadH5Page on a
        // localhost URL.
        String localUrl = getLocalServer(name, version);
        loadH5Page(localUrl, options);
    }

    /**
     * 对 CookieManager 内的 cookie 数据进行同步
     *
     * @param domain
     * @param cookies
     */
    public void syncCookie(String domain, Map<String, Object> cookies) {

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Every existing cookie is removed first, so afterwards the store holds only the given
        // entries. Each is written as the entry's string form, which for standard map entries is
        // key=value. The store is then flushed with sync.
        cookieManager.removeAllCookie();
        Iterator<Map.Entry<String, Object>> iterator = cookies.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            cookieManager.setCookie(domain, entry.toString());
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 释放 webview 相关资源
     */
    private void onReleaseWebview() {
        if (mYdWebView != null) {
            mYdWebView.clearHistory();
            mYdWebView.loadUrl("");
            mYdWebView.stopLoading();
            mYdWebView.clearCache(true);

            ((ViewGroup) mYdWebView.getParent()).removeView(mYdWebView);
            // The context swap works because addWebview wrapped the activity in a
            // MutableContextWrapper. The view is detached from its parent before this, then
            // destroyed and the field cleared.
            if (mYdWebView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper mMutableContextWrapper = (MutableContextWrapper) mYdWebView.getContext();
                mMutableContextWrapper.setBaseContext(mMutableContextWrapper.getApplicationContext());
            }
            mYdWebView.destroy();
            mYdWebView = null;
        }
    }

    /**
     * 获取 map 形式的启动参数 opt
     *
     * @return
     */
    public Map<String, Object> getCustomOpt() {
        // Starts as an empty map, so callers get an empty map rather than null when the intent has
        // no navigatorInfo. A non-empty string is parsed as JSON whose nested objects come back as
        // fastjson JSONObject values.
        HashMap<String, Object> mNavigatorInfo = new HashMap<>(16);
        Intent innerIntent = getIntent();
        String mNavigatorInfoStr = null;
        if (innerIntent != null && innerIntent.hasExtra("navigatorInfo")) {
            mNavigatorInfoStr = innerIntent.getStringExtra("navigatorInfo");
        }
        if (!TextUtils.isEmpty(mNavigatorInfoStr)) {
            mNavigatorInfo = JSONObject.parseObject(mNavigatorInfoStr, HashMap.class);
        }
        return mNavigatorInfo;
    }

    /**
     * 通过 bundleName 和 bundleVersion 获得一个加载 bundle 的本地地址
     *
     * @param name
     * @param version
     * @return
     */
    public String getLocalServer(String name, String version) {
        String url = "http://localhost:" + HybridInit.getInstance().getWebServerPort() + "/ydH5?name=" + name + "&version=" + version + "&time=" + System.currentTimeMillis();
        return url;
    }
}
