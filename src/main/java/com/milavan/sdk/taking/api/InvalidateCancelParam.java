package com.milavan.sdk.taking.api;

import com.milavan.sdk.taking.model.CancelReason;
import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * The reasons a taking order may be cancelled for (milavan.guoguo.graborder.cancelreason.get)
 */
public class InvalidateCancelParam extends ApiBaseParam<CancelReason> {

    public String order_id;

    public InvalidateCancelParam(String orderId) {
        this.order_id = orderId;
    }

    @Override
    public String methodName() {
        return "milavan.guoguo.graborder.cancelreason.get";
    }
}
