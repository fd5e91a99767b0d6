package com.milavan.sdk.im.order;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * The order card shown in a conversation (milavan.nbmessage.ordercard.get).
 */
public class OrderCardRequest extends ApiBaseParam<OrderCardResponse> {

    public String mail_no;
    public String order_id;

    public OrderCardRequest(String mailNo, String orderId) {
        this.mail_no = mailNo;
        this.order_id = orderId;
    }

    @Override
    public String methodName() {
        return "milavan.nbmessage.ordercard.get";
    }
}
