/*
 * Pulls the number, mailNo and orderId extras from a received broadcast and hands them to a
 * subclass through onCallFinshBroadcast. The intent's type is also shown as a toast.
 */
package com.prisalin.ralvodex.function.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.user.TodoFloatButton;

public abstract class CallFinshBroadcastReceiver extends BroadcastReceiver {

    private TodoFloatButton floatButton;
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // A null intent is ignored; an extra that is absent arrives as null.
        if (intent != null) {
            String number = intent.getStringExtra("number");
            String mailNo = intent.getStringExtra("mailNo");
            String orderId = intent.getStringExtra("orderId");

            UIUtils.showToastSafe(intent.getType());
            onCallFinshBroadcast(number, mailNo, orderId);
        }
    }

    /**
     * Subclasses must handle any of the three values being null.
     */
    protected abstract void onCallFinshBroadcast(String number, String mailNo, String orderId);
}
