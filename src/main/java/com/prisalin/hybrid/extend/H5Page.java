/*
 * Wraps one YdWebView and its H5SdkInstance as a page that an activity drives. createWebView must
 * run first: it builds the WebView over a MutableContextWrapper of the activity, binds the SDK
 * instance and creates an H5LoadImpl. Until then, load calls and lifecycle calls other than
 * onActivityDestroy do nothing. Lifecycle callbacks are forwarded to the SDK instance, and load
 * requests go to H5LoadImpl. onActivityDestroy tears down the WebView and removes this page from
 * the YdH5SdkManager cache by its hashCode. It then detaches the SDK instance, after which loads
 * do nothing until createWebView is called again.
 */
package com.prisalin.hybrid.extend;

import android.app.Activity;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.prisalin.hybrid.callback.H5LoadCallback;
import com.prisalin.hybrid.callback.H5LoadContact;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.YdWebView;
import com.prisalin.ydx5webview.jsbridge.callback.H5ActivityLifecycle;

import java.util.Map;

public final class H5Page implements H5ActivityLifecycle, H5LoadContact {
    protected H5SdkInstance mH5SdkInstance;
    private YdWebView mYdWebView;
    /**
     * Set in createWebView and cleared in onReleaseWebview; every load method returns silently
     * while it is null.
     */
    private H5LoadContact mH5LoadContact;

    public View createWebView(Activity activity, Map<String, Object> params) {
        // The activity is wrapped so that onReleaseWebview can later swap the WebView's base
        // context for the application context.
        mYdWebView = new YdWebView(new MutableContextWrapper(activity));
        mH5SdkInstance = new H5SdkInstance(activity);
        mYdWebView.setH5SdkInstance(mH5SdkInstance);
        // H5LoadImpl stores the application context, not the activity.
        mH5LoadContact = new H5LoadImpl(activity.getApplicationContext(), mYdWebView);
        return mYdWebView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onActivityCreate() {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityCreate();
        }
    }

    @Override
    public void onActivityStart() {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityStart();
        }
    }

    @Override
    public void onActivityPause() {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityPause();
        }
    }

    @Override
    public void onActivityResume() {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityResume();
        }
    }

    @Override
    public void onActivityStop() {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityStop();
        }
    }

    @Override
    public void onActivityDestroy() {
        // The WebView is released before the SDK instance is told the activity is gone.
        onReleaseWebview();
        // The page cache is keyed by this object's hashCode, so it must be the same H5Page
        // instance that registered the page.
        YdH5SdkManager.getInstance().removePageCache(hashCode());
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityDestroy();
            // setContext is given the Application before the instance is dropped.
            mH5SdkInstance.setContext(YdLocalConfigManage.getInstance().getApplication());
            mH5SdkInstance = null;
        }
    }

    /**
     * 执行销毁所有
     */
    private void onReleaseWebview() {
        if (mYdWebView != null) {
            mYdWebView.clearHistory();
            // Blanks the current page and halts any load in progress before the view is detached
            // and destroyed.
            mYdWebView.loadUrl("");
            mYdWebView.stopLoading();
            mYdWebView.clearCache(true);
            // The view is detached from its parent before destroy, so no layout still holds it.
            if (mYdWebView.getParent() != null && mYdWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mYdWebView.getParent()).removeView(mYdWebView);
            }
            // Pointing the wrapper at the application context means the destroyed view no longer
            // references the activity.
            if (mYdWebView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper contextWrapper = (MutableContextWrapper) mYdWebView.getContext();
                contextWrapper.setBaseContext(contextWrapper.getApplicationContext());
            }
            mYdWebView.destroy();
            mYdWebView = null;
        }
        // After release, the load methods below do nothing.
        mH5LoadContact = null;
    }

    @Override
    public void onActivityBack() {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityBack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Delegates to H5LoadImpl; it does nothing before createWebView or after destroy.
     */
    @Override
    public void loadH5ByDirectPush(String url, boolean onceUrl, Map<String, Object> params, H5LoadCallback l) {
        if (mH5LoadContact != null) {
            mH5LoadContact.loadH5ByDirectPush(url, onceUrl, params, l);
        }
    }

    @Override
    public void loadH5ByRouterPush(String url, Map<String, Object> filterMap, H5LoadCallback l) {
        if (mH5LoadContact != null) {
            mH5LoadContact.loadH5ByRouterPush(url, filterMap, l);
        }
    }


    @Override
    public void loadLocal(String zipPath, String version, Map<String, Object> params, H5LoadCallback l) {
        if (mH5LoadContact != null) {
            mH5LoadContact.loadLocal(zipPath, version, params, l);
        }
    }

}
