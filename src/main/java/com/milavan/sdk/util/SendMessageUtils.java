package com.milavan.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.milavan.sdk.common.template.SmsTemplateListActivity;
import com.milavan.sdk.common.util.Toasts;
import com.milavan.sdk.module.DeliveryOrder;

/**
 * Sending the SMS of one delivery order from a template.
 */
public class SendMessageUtils {

    public static final int REQUEST_SEND_MESSAGE = 1003;

    /**
     * Whether no SMS may be sent for the order; then the courier is told why.
     */
    public static boolean checkOrderFailed(Context context, DeliveryOrder order) {
        if (order == null) {
            return true;
        }
        if (!order.hasPhoneNumber()) {
            Toasts.showShort("收件人手机号为空，无法发送短信");
            return true;
        }
        if (!order.isCanSendMessage()) {
            Toasts.showShort(TextUtils.isEmpty(order.getPrompt()) ? "该订单暂不能发送短信" : order.getPrompt());
            return true;
        }
        return false;
    }

    /**
     * Opens the template list for the order.
     *
     * @return whether the list was opened
     */
    public static boolean sendMessage(Context context, DeliveryOrder order) {
        if (checkOrderFailed(context, order)) {
            return false;
        }
        Intent intent = new Intent(context, SmsTemplateListActivity.class);
        intent.putExtra(SmsTemplateListActivity.PARAM_ORDERIDS, new String[]{order.getOrderId()});
        intent.putExtra(SmsTemplateListActivity.PARAM_ENTRANCETYPE, 1);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_SEND_MESSAGE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }
}
