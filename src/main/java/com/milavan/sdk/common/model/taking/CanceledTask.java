package com.milavan.sdk.common.model.taking;

/**
 * A task the sender cancelled.
 */
public class CanceledTask {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
