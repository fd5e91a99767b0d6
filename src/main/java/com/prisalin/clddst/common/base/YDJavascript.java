/*
 * Bridge object for a WebView's JavaScript, with handlers marked @JavascriptInterface that the
 * page can call. Each handler logs its argument. doHttp and getMemberInfo turn a map into a
 * callback URL of the form javascript:<name>CallBack(...). doHttp then loads that URL into
 * mWebView on the main thread. setNativeTitle parses a JSON argument and sets the hosting
 * activity's top title. The context and WebView are given once in the constructor and shared by
 * all handlers.
 */
package com.prisalin.clddst.common.base;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPJsonUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

@NBSInstrumented
public class YDJavascript {
    public static final String TAG = YDJavascript.class.getSimpleName();
    /**
     * The setNativeTitle handler sets the title only when this context is a YDPBaseActivity.
     */
    public Context mContext;
    public WebView mWebView;

    public YDJavascript(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;

    }

    /**
     * test method
     *
     * @param argument
     */
    @JavascriptInterface
    public void doHttp(String argument) {
        YDPLogUtils.i(TAG, "doHttp : " + argument);
        YDPUIUtils.showToastSafe(argument);
        Map<String, String> info = new HashMap<String, String>();
        info.put("name", "tester");
        info.put("sex", "boy");
        final String loadUrl = callBackForJS("doHttp", info);
        // The bridge runs on its own thread; the WebView may only be called on the main thread.
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(loadUrl);
            }
        });
    }

    /**
     * 解析原生调用参数 { "actionType":"call" "phoneNum":"..." }
     *
     * @param argument
     */
    @JavascriptInterface
    public void doInNative(String argument) {
        YDPLogUtils.i(TAG, "doInNative : " + argument);
        DoInNativeInfo doInNativeInfo = null;
        try {
            // If parsing fails, the error is logged and doInNativeInfo stays null, so the
            // actionType check below is skipped.
            doInNativeInfo = YDPJsonUtils.parseJson(argument, DoInNativeInfo.class);
        } catch (Exception e) {
            YDPLogUtils.e(TAG, "parse DoNativeInfo error", e);
        }
        if (doInNativeInfo != null && YDPStringUtils.equals(doInNativeInfo.getActionType(), "call")) {
        }
    }

    /**
     * 设置android标题
     *
     * @param title
     */
    @JavascriptInterface
    public void setNativeTitle(String title) {
        YDPLogUtils.i(TAG, "setNativeTitle : " + title);
        YDPUIUtils.showToastSafe(title);
        // For any other kind of context the title argument is only logged and toasted.
        if (mContext instanceof YDPBaseActivity) {
            final YDPBaseActivity activity = (YDPBaseActivity) mContext;
            try {
                // The argument must be a JSON object with a title key; for example,
                // {"title":"Home"} gives topTitle "Home". Malformed JSON or a missing key throws
                // JSONException, which is printed, and the title is left unchanged.
                final String topTitle = NBSJSONObjectInstrumentation.init(title).getString("title");
                // The views may only be touched on the main thread, not on the bridge's own.
                YDPUIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.setTopTitle(topTitle);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public void getMemberInfo() {
        YDPLogUtils.i(TAG, "getMemberInfo");
        Map<String, String> info = new HashMap<String, String>();
        info.put("phone", "13800000000");
        callBackForJS("getMemberInfo", info);
    }

    /**
     * Builds a JavaScript URL that calls <methodName>CallBack with each map value as a
     * single-quoted argument. Every value is followed by a comma, and the last character is then
     * replaced by the closing parenthesis. For example, doHttp with values tester and boy gives
     * javascript:doHttpCallBack('tester','boy'), with the arguments in the map's iteration order.
     */
    private String callBackForJS(String methodName, Map<String, String> info) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:").append(methodName).append("CallBack(");
        Iterator<String> it = info.keySet().iterator();
        while (it.hasNext()) {
            sb.append("'").append(info.get(it.next())).append("',");
        }
        sb.replace(sb.length() - 1, sb.length(), ")");
        return sb.toString();
    }

    /**
     * Target class for the JSON given to doInNative; its fields match the actionType and phoneNum
     * keys.
     */
    private class DoInNativeInfo
    {
        private String actionType;
        private String phoneNum;

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }
    }
}
