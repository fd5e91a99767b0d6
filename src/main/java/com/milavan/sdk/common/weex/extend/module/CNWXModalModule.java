/*
 * Provides Weex toast and alert dialogs. Both entry points take a URL-encoded JSON string, decode
 * it as UTF-8 and read fields by the key constants; a parse failure is logged and the defaults
 * stay in place. toast reuses one Toast across calls. alert builds a CustomDialog on the top
 * Activity when there is one, reports the pressed button through the callback, and keeps the shown
 * dialog in a field until it is dismissed.
 */
package com.milavan.sdk.common.weex.extend.module;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.weex.base.WeexManager;
import com.milavan.sdk.common.weex.model.CNModal;
import com.milavan.sdk.common.weex.model.CNWXResponse;
import com.milavan.sdk.common.widget.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

@SuppressWarnings("unused")
@NBSInstrumented
public class CNWXModalModule extends WXModule {

    public static final String TAG = "CNWXModalModule";

    public static final String MESSAGE = "message";
    public static final String DATA = "data";
    public static final String DURATION = "duration";
    public static final String TITLE = "title";
    public static final String CONFIRM = "confirm";
    public static final String CANCEL = "cancel";
    public static final String RESULT = "result";
    public static final String IMAGE = "image";

    /**
     * Used when the JSON has no duration. Since toast treats values above 3 as long, the default
     * of 4 gives a long toast.
     */
    public static final int DEFAULT_DURATION = 4;

    /**
     * Holds the dialog currently shown by alert; tracking sets it and the dismiss listener clears
     * it.
     */
    private CustomDialog mDialog;

    /**
     * Kept across calls, so a new message replaces the text of the previous toast instead of
     * creating another one.
     */
    private Toast toast;

    @JSMethod
    public void toast(String param) {

        String messageStr = "";
        // Stays 0 when param is empty or fails to decode, but then messageStr is also empty and
        // nothing is shown.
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

        if (TextUtils.isEmpty(messageStr)) {
            WXLogUtils.e(TAG + " toast param parse is null ");
        } else {
            // For example, 4 gives LENGTH_LONG, while 3, 0 or a negative value give LENGTH_SHORT.
            int tempDuration = duration > 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Context context = mWXSDKInstance.getContext();
            // A context is needed only to build the first toast; an existing toast is reused even
            // when the context is now null.
            if (toast == null && context == null) {
                WXLogUtils.e(TAG + " toast context is null ");
                return;
            }
            if (toast == null && context != null) {
                toast = Toast.makeText(context, messageStr, tempDuration);
            } else {
                toast.setDuration(tempDuration);
                toast.setText(messageStr);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @JSMethod
    public void alert(String param, final JSCallback callback) {
        final CNWXResponse<CNModal> response = new CNWXResponse<>();
        if (mWXSDKInstance.getContext() instanceof Activity) {
            String messageStr = "";
            String incon = "";
            String title = "";
            // These defaults survive only when param is empty or unparseable. After a successful
            // parse, a missing key becomes an empty string and hides that button.
            String confirmTextStr = CONFIRM;
            String cancelTextStr = CANCEL;

            if (!TextUtils.isEmpty(param)) {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(URLDecoder.decode(param, "utf-8"));
                    messageStr = json.optString(MESSAGE);
                    confirmTextStr = json.optString(CONFIRM);
                    cancelTextStr = json.optString(CANCEL);
                    incon = json.optString(IMAGE);
                    title = json.optString(TITLE);
                } catch (Exception e) {
                    WXLogUtils.e(TAG + " alert param parse error ", e);
                }
            }

            final String messageStrTemp = TextUtils.isEmpty(messageStr) ? "" : messageStr;

            // Prefers the SDK's current top Activity and falls back to the instance context when
            // there is none.
            Context context = getTopActivity() == null ? mWXSDKInstance.getContext() : getTopActivity();
            CustomDialog.Builder builer = new CustomDialog.Builder(context)
                    .setTitle(title);
            builer.setTitle(title);
            builer.setMessage(messageStrTemp);

            // With only cancel text, the cancel label goes on the positive button and still
            // reports "cancel". Otherwise each non-empty label gets its own button, so two empty
            // labels give a dialog with no buttons.
            if (!TextUtils.isEmpty(cancelTextStr) && TextUtils.isEmpty(confirmTextStr)) {
                builer.setPositiveButton(cancelTextStr, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            response.success = true;
                            response.data = new CNModal(CANCEL);
                            callback.invoke(WeexManager.getResponseMap(response));
                        }
                    }
                });
            } else {
                if (!TextUtils.isEmpty(confirmTextStr)) {
                    builer.setPositiveButton(confirmTextStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                response.success = true;
                                response.data = new CNModal(CONFIRM);
                                callback.invoke(WeexManager.getResponseMap(response));
                            }
                        }
                    });
                }
                if (!TextUtils.isEmpty(cancelTextStr)) {
                    builer.setNegativeButton(cancelTextStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                response.success = true;
                                response.data = new CNModal(CANCEL);
                                callback.invoke(WeexManager.getResponseMap(response));
                            }
                        }
                    });
                }
            }

            // Back press may close the dialog without invoking any button callback; touching
            // outside does not close it.
            builer.setCancelable(true);
            builer.setCanceledOnTouchOutside(false);
            CustomDialog dialog = builer.create();
            dialog.show();
            tracking(dialog);
        } else {
            WXLogUtils.e(TAG + " when call alert mWXSDKInstance.getContext() must instanceof Activity");
        }
    }

    /**
     * Stores the shown dialog in mDialog and clears that field when the dialog is dismissed.
     */
    private void tracking(CustomDialog dialog){
        mDialog = dialog;
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }

    private Activity getTopActivity() {
        return CourierSDK.instance().getCurrentTopActivity();
    }
}
