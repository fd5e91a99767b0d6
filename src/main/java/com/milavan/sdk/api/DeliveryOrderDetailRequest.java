package com.milavan.sdk.api;

import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * A delivery order by its waybill number (milavan.yima.dispatch.detail.get)
 */
public class DeliveryOrderDetailRequest extends ApiBaseParam<DeliveryOrder> {

    public String mail_no;

    public DeliveryOrderDetailRequest(String mailNo) {
        this.mail_no = mailNo;
    }

    @Override
    public String methodName() {
        return "milavan.yima.dispatch.detail.get";
    }
}
