/*
 * Shows a centered toast for Weex from a URL-encoded JSON string holding a message and a duration,
 * reusing one Toast across calls.
 */
package com.milavan.sdk.common.weex.extend.module;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.milavan.sdk.common.util.Log;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

@SuppressWarnings("unused")
@NBSInstrumented
public class CNWXToastModule extends WXModule {

    public static final String TAG = "CNWXToastModule";

    public static final String MESSAGE = "message";
    public static final String DURATION = "duration";

    /**
     * Applied when duration is absent. Values above 3 map to LENGTH_LONG, so the default gives a
     * long toast.
     */
    public static final int DEFAULT_DURATION = 4;

    /**
     * Reused so each call replaces the previous message; the context from the first call is the
     * one kept.
     */
    private Toast toast;

    @JSMethod
    public void toast(String param) {
        // The outer catch logs any error from creating or showing the toast instead of letting it
        // leave the method.
        try {
            String messageStr = "";
            int duration = 0;

            if (!TextUtils.isEmpty(param)) {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(URLDecoder.decode(param, "utf-8"));
                    messageStr = json.optString(MESSAGE);
                    duration = json.optInt(DURATION, DEFAULT_DURATION);
                } catch (Exception e) {
                    WXLogUtils.e(TAG + " alert param parse error ", e);
                }
            }

            // An empty message, whether from an empty param or a decode or parse failure, is
            // logged and nothing is shown.
            if (TextUtils.isEmpty(messageStr)) {
                WXLogUtils.e(TAG + " toast param parse is null ");
            } else {
                int tempDuration = duration > 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                if (toast == null) {
                    toast = Toast.makeText(mWXSDKInstance.getContext(), messageStr, tempDuration);
                } else {
                    toast.setDuration(tempDuration);
                    toast.setText(messageStr);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }catch (Exception e) {
            Log.e("CNWXToastModule",e);
        }
    }
}
