package com.milavan.sdk.taking.api;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Opens the cabinet of a cabinet-send order (milavan.guoguo.graborder.opencabinet)
 */
public class OpenCabinetParam extends ApiBaseParam<Void> {

    public String order_id;

    public OpenCabinetParam(String orderId) {
        this.order_id = orderId;
    }

    @Override
    public String methodName() {
        return "milavan.guoguo.graborder.opencabinet";
    }
}
