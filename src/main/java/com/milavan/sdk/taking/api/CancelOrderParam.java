package com.milavan.sdk.taking.api;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Cancels a taking order with a reason (milavan.guoguo.graborder.cancelorder)
 */
public class CancelOrderParam extends ApiBaseParam<Integer> {

    public String sender_id;
    public String order_id;
    public String courier_id;
    public String cancel_reason;

    public CancelOrderParam(String senderId, String orderId, String courierId, String cancelReason) {
        this.sender_id = senderId;
        this.order_id = orderId;
        this.courier_id = courierId;
        this.cancel_reason = cancelReason;
    }

    @Override
    public String methodName() {
        return "milavan.guoguo.graborder.cancelorder";
    }
}
