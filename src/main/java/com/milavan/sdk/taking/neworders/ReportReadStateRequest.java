package com.milavan.sdk.taking.neworders;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Reports an order as read (milavan.guoguo.graborder.read.report)
 */
public class ReportReadStateRequest extends ApiBaseParam<ReportReadStateRequest.ResponseData> {

    public String order_id;

    public ReportReadStateRequest(String orderId) {
        this.order_id = orderId;
    }

    public static class ResponseData {
        public boolean success;
    }

    @Override
    public String methodName() {
        return "milavan.guoguo.graborder.read.report";
    }
}
