package com.milavan.sdk.deliveryorderlist;

import android.app.Activity;

import com.milavan.sdk.module.DeliveryOrder;

/**
 * The list of the search screen: every order loaded, filtered by the text typed (and by the
 * server's answer once the search key is pressed).
 */
public class DeliveryGroupSearchAdapter extends DeliveryOrderListAdapter {

    public DeliveryGroupSearchAdapter(Activity context) {
        super(context);
    }

    /**
     * How many orders are ticked and could be.
     *
     * @param wholeList count every order shown; otherwise only the orders to deliver
     */
    public CheckState getCurrentCheckState(boolean wholeList) {
        if (wholeList) {
            return getCurrentCheckState();
        }
        CheckState state = new CheckState();
        for (DeliveryOrder order : getList()) {
            if (order != null && order.getStatus() == 0) {
                if (order.canSendSMS()) {
                    state.canBeSelectedCount++;
                }
                if (order.isChecked()) {
                    state.selectedCount++;
                }
            }
        }
        return state;
    }
}
