package com.milavan.sdk.taking.api;

import com.milavan.sdk.common.model.OrderDetail;
import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Sends back the waybill number of a taken order (milavan.guoguo.graborder.submitmailnowithcpcode)
 */
public class SubmitMailNoParam extends ApiBaseParam<OrderDetail> {

    public String order_id;
    public String sender_id;
    public String mail_no;
    public String cp_code;

    public SubmitMailNoParam(String orderId, String senderId, String mailNo, String cpCode) {
        this.order_id = orderId;
        this.sender_id = senderId;
        this.mail_no = mailNo;
        this.cp_code = cpCode;
    }

    @Override
    public String methodName() {
        return "milavan.guoguo.graborder.submitmailnowithcpcode";
    }
}
