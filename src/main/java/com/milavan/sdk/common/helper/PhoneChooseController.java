package com.milavan.sdk.common.helper;

import com.milavan.sdk.common.base.ToolbarActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.milavan.sdk.common.base.FreePhoneActivity;
import com.milavan.sdk.common.util.PhoneCallUtils;
import com.milavan.sdk.common.util.PreferencesUtils;

/**
 * Lets the courier call a sender: through the network phone (when turned on in the person centre)
 * or through the phone's dialer.
 */
public class PhoneChooseController {

    private final Activity activity;
    private final String orderId;
    private final String phone;
    private final String senderName;
    private final String pageName;

    /**
     * The statistics page is the activity's page name (for a ToolbarActivity) or its class name.
     */
    public PhoneChooseController(Activity activity, String orderId, String phone, String senderName) {
        this(activity, orderId, phone, senderName, activity instanceof ToolbarActivity
                ? ((ToolbarActivity) activity).getPageName() : activity.getClass().getSimpleName());
    }

    public PhoneChooseController(Activity activity, String orderId, String phone, String senderName, String pageName) {
        this.activity = activity;
        this.orderId = orderId;
        this.phone = phone;
        this.senderName = senderName;
        this.pageName = pageName;
    }

    public void showDialog() {
        if (!PreferencesUtils.getBoolean("free_phone", true)) {
            dial();
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"网络电话", "普通电话"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            CNStatisticHelper.customHit(pageName, "freePhone");
                            Intent intent = new Intent(activity, FreePhoneActivity.class);
                            intent.putExtra(FreePhoneActivity.INTENT_ACTION_ORDER_ID, orderId);
                            intent.putExtra(FreePhoneActivity.INTENT_ACTION_SENDER_NAME, senderName);
                            activity.startActivity(intent);
                        } else {
                            dial();
                        }
                    }
                })
                .show();
    }

    private void dial() {
        CNStatisticHelper.customHit(pageName, "call");
        PhoneCallUtils.requestDial(activity, phone);
    }
}
