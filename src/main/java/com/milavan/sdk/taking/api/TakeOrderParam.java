package com.milavan.sdk.taking.api;

import com.milavan.sdk.common.model.OrderDetail;
import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Takes the package of an order with its pickup code (milavan.guoguo.graborder.takepackage)
 */
public class TakeOrderParam extends ApiBaseParam<OrderDetail> {

    public String order_id;
    public String pickup_code;
    public String sender_id;

    public TakeOrderParam(String orderId, String pickupCode, String senderId) {
        this.order_id = orderId;
        this.pickup_code = pickupCode;
        this.sender_id = senderId;
    }

    @Override
    public String methodName() {
        return "milavan.guoguo.graborder.takepackage";
    }
}
