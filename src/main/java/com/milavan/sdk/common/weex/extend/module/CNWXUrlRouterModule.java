package com.milavan.sdk.common.weex.extend.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.milavan.phoenix.IntentReceiver;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.one.hybrid.h5.interceptor.H5Interceptor;
import com.milavan.sdk.common.weex.base.WeexManager;
import com.milavan.sdk.common.weex.model.CNWXPopParameter;
import com.milavan.sdk.common.weex.model.CNWXPushParameter;
import com.milavan.sdk.common.weex.model.CNWXResponse;
import com.milavan.sdk.router.Otto;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * a wx module  for url router
 */
public class CNWXUrlRouterModule extends WXModule {

    @JSMethod
    public void closeSelf() {
        pop();
    }

    /**
     * @param url  for example： cn://weex?src=maintabhome/intercept
     */
    @JSMethod
    public void openURL(String url) {
        // Starts the route directly and reports nothing back to script.
        Phoenix.navigation(getContext(), url).start();
    }

    /**
     * @param url  for example： cn://weex?src=maintabhome/intercept
     */
    @JSMethod
    public void openURLAndCloseSelf(String url) {
        // The current page is finished first, and the route is then started from the same context.
        getActivity().finish();
        openURL(url);
    }

    @JSMethod
    public void openURLByWindvane(String url) {
        WVNavhelper.gotoWVWebView(getContext(), url);
    }

    /**
     * @param url      : The URL to open
     * @param callback : function()
     */
    @JSMethod
    public void openURLWithCallback(String url, JSCallback callback) {
        // The callback is invoked at once with success, whatever the navigation does. It is called
        // with no null check, so it must be supplied.
        Phoenix.navigation(getContext(), url).start();
        CNWXResponse response = new CNWXResponse();
        response.success = true;
        getActivity().overridePendingTransition(0, 0);
        callback.invoke(WeexManager.getResponseMap(response));

    }

    /**
     * @param data : The parameters to open the page
     */
    @JSMethod
    public void push(CNWXPushParameter data) {

        // With a null callback, no result reaches the script.
        pushWithCallback(data, null);
    }

    /**
     * @param data : The parameters to open the page
     * @param callback : The callback when open page：function()
     */
    @JSMethod
    public void pushWithCallback(CNWXPushParameter data, JSCallback callback) {

        CNWXResponse response = new CNWXResponse();
        try {
            // getIntent builds the intent without starting it. Any exception here, including a
            // null argument, becomes a failure response.
            Intent intent = Phoenix.navigation(getContext(), data.url).getIntent();
            if (data.isReuse) {
                // The reuse flag and CLEAR_TOP are set only when the caller asks for reuse. The
                // extra key is used exactly as spelled.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("is_page_resused", true);
            }
            getActivity().startActivity(intent);
            // animated is compared as a string. Any value other than "false", including null,
            // keeps the default animation.
            if ("false".equals(data.animated)) {
                getActivity().overridePendingTransition(0, 0);
            }
            // Finishing comes after startActivity, so the new page opens before this one closes.
            if (data.closeSelf) {
                getActivity().finish();
            }
            response.success = true;
        } catch (Exception e) {
            response.success = false;
            // message and error both carry the exception message.
            response.message = response.error = e.getMessage();
            e.printStackTrace();
        }
        if (callback != null) {
            callback.invoke(WeexManager.getResponseMap(response));
        }
    }

    /**
     * @Description: Close the current page, return to the previous page.
     */
    @WXModuleAnno(moduleMethod = true, runOnUIThread = true)
    public void pop() {
        getActivity().finish();
    }

    /**
     * @param data : The parameters to close the page
     */
    @JSMethod
    public void popPreviousPage(CNWXPopParameter data) {
        // The result is stored through Otto before the page closes, so the previous page can read
        // it.
        if (StringUtil.isNotBlank(data.data)) {
            Otto.setPopResult(data.data);
        }
        pop();

        // The transition override follows finish, so the closing animation is suppressed.
        if ("false".equals(data.animated)) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     *
     * @param data : The parameters to open the page(url should be URLEncoded)
     */
    @WXModuleAnno(moduleMethod = true, runOnUIThread = true)
    public void popWithParams(CNWXPopParameter data) throws UnsupportedEncodingException {
        // A blank url works like popPreviousPage, handing data back and closing.
        if (StringUtil.isBlank(data.url)) {
            if (StringUtil.isNotBlank(data.data)) {
                Otto.setPopResult(data.data);
            }
            pop();
        } else {
            // The url must arrive URL-encoded. It is decoded as UTF-8 before routing.
            String target = URLDecoder.decode(data.url, "UTF-8");
            H5Interceptor.setShouldIntercept(false);
            Intent intent = Phoenix.navigation(getContext(), target).getIntent();
            // Returns when no intent resolves, which also skips the animation step below.
            if (intent == null) {
                return;
            }
            String scheme = intent.getData().getScheme();
            String host = intent.getData().getAuthority();
            // The pop target is taken from the "url" query parameter for every resolved route,
            // including the relaunch branch.
            Otto.setPopTarget(intent.getData().getQueryParameter("url"));
            if ("cp".equals(scheme) && "h5".equals(host)) {
                if (StringUtil.isNotBlank(data.data)) {
                    Otto.setPopResult(data.data);
                }
                pop();
            } else if ("cp".equals(scheme) && "weex".equals(host)) {
                if (StringUtil.isNotBlank(data.data)) {
                    Otto.setPopResult(data.data);
                }
                pop();
            } else {
                // Other routes are started with CLEAR_TOP, and the data goes as a "data" extra
                // instead of through Otto.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (StringUtil.isNotBlank(data.data)) {
                    intent.putExtra("data", data.data);
                }
                getActivity().startActivity(intent);
            }
        }
        if ("false".equals(data.animated)) {
            getActivity().overridePendingTransition(0, 0);
        }
    }


    @WXModuleAnno(moduleMethod = true, runOnUIThread = true)
    public void openURLForResultByRouter(String url, final int requestCode) {

        // The activity is started only when the route resolves to an intent. Its result returns to
        // the host activity's onActivityResult under requestCode.
        Phoenix.navigation(getContext(), url).ifIntentNonNullSendTo(new IntentReceiver() {
            @Override
            public void onReceived(@NonNull Intent intent) {
                getActivity().startActivityForResult(intent, requestCode);
            }
        });
    }

    private Context getContext() {
        return mWXSDKInstance.getContext();
    }

    private Activity getActivity() {
        return (Activity) mWXSDKInstance.getContext();
    }
}
