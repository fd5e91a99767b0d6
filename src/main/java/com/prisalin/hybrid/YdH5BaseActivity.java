/*
 * Turns an action name, a plain URL or a router-supplied address into a page load. Each path asks
 * Hybrid to resolve the target, and its callback either loads the resolved online address through
 * loadH5Page or loads the local offline copy, with its cache type, through loadLocal. The options
 * map is passed unchanged to whichever loader runs. The back key walks the web view's history
 * before closing the screen.
 */
package com.prisalin.hybrid;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.prisalin.hybrid.callback.HybridlResCallback;
import com.prisalin.hybrid.container.H5BaseActivity;

import java.util.Map;

public class YdH5BaseActivity extends H5BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 加载本地页面
     */
    private void loadH5ByAction(final String action, final Map<String, Object> options) {
        // An empty action returns without loading anything; exceptions during resolution are
        // printed and also leave the page unloaded.
        try {
            if (TextUtils.isEmpty(action)) return;
            Hybrid
                    .getInstance(this)
                    .getMixUrlByAction(action, new HybridlResCallback() {
                        @Override
                        public void onResultListener(String mixUrl, String loadUrl, String cacheType, boolean isOnlineH5) {
                            // isOnlineH5 picks mixUrl for an online page; otherwise loadUrl plus
                            // cacheType are used for the offline package.
                            if (isOnlineH5) {
                                loadH5Page(mixUrl, options);
                            } else {
                                loadLocal(loadUrl, cacheType, options);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载h5页面  h5Url可以是离线包的Action  也可以是standard的h5 纯链接
     *
     * @param h5Url
     * @param options
     */
    public void loadH5ByDirectPush(String h5Url, boolean isAction, Map<String, Object> options) {
        if (TextUtils.isEmpty(h5Url)) return;
        // With isAction true, the string is treated as an offline-package action name rather than
        // an address.
        if (isAction) {
            loadH5ByAction(h5Url, options);
        } else {
            loadH5(h5Url, options);
        }
    }

    /**
     * 加载页面通过路由
     */
    public void loadH5ByRouterPush() {
        // url and optionsMap are inherited from H5BaseActivity and filled there.
        if (TextUtils.isEmpty(url)) return;
        // Any url containing "http", which includes every https address, loads directly online.
        // Anything else is treated as a local html name and resolved through getLocalUrlByHtml.
        if (url.contains("https") || url.contains("http")) {
            loadH5Page(url, optionsMap);
        } else {
            Hybrid.getInstance(this).getLocalUrlByHtml(url, new HybridlResCallback() {
                @Override
                public void onResultListener(String mixUrl, String loadUrl, String cacheType, boolean isOnlineH5) {
                    if (isOnlineH5) {
                        loadH5Page(mixUrl, optionsMap);
                    } else {
                        loadLocal(loadUrl, cacheType, optionsMap);
                    }
                }
            });
        }
    }

    /**
     * 加载页面
     *
     * @param h5Url
     * @param options
     */
    public void loadH5(String h5Url, final Map<String, Object> options) {
        try {
            // Resolved through the Application context, unlike the action and router paths, which
            // pass the activity.
            Hybrid
                    .getInstance(getApplication())
                    .getMixUrl(h5Url, new HybridlResCallback() {
                        @Override
                        public void onResultListener(String mixUrl, String loadUrl, String cacheType, boolean isOnlineH5) {
                            if (isOnlineH5) {
                                loadH5Page(mixUrl, options);
                            } else {
                                loadLocal(loadUrl, cacheType, options);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理回退逻辑
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it steps back in the web history when possible and otherwise
        // finishes the activity. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != getYdx5Web() && getYdx5Web().canGoBack()) {
                getYdx5Web().goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
