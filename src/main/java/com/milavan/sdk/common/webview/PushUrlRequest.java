package com.milavan.sdk.common.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.phoenix.Phoenix;

/**
 * The "cncNavigation" bridge of the SDK's web pages: action "push" with {"url": ...} opens the
 * route or URL, action "pop" closes the page.
 */
public class PushUrlRequest extends WVApiPlugin {

    public static final String ACTION_PUSH = "push";
    public static final String ACTION_POP = "pop";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!ACTION_PUSH.equals(action) && !ACTION_POP.equals(action)) {
            return false;
        }
        if (navigate(mContext, action, params == null ? null : JSON.parseObject(params))) {
            callback.success("{}");
        } else {
            callback.error("{\"message\":\"no such page\"}");
        }
        return true;
    }

    /**
     * Pushes the page of params' "url" or pops the current one (when context is an activity).
     *
     * @return whether there was a page to open or close
     */
    public static boolean navigate(Context context, String action, JSONObject params) {
        if (ACTION_POP.equals(action)) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
                return true;
            }
            return false;
        }
        String url = params == null ? null : params.getString("url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = Phoenix.navigation(context, url).getIntent();
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
