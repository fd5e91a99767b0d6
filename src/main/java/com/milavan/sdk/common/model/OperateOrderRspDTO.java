package com.milavan.sdk.common.model;

/**
 * The answer to an order operation: success, the order as it is now, or why not.
 */
public class OperateOrderRspDTO {

    private boolean success;
    private String errorMsg;
    private Order orderInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Order getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(Order orderInfo) {
        this.orderInfo = orderInfo;
    }

}
