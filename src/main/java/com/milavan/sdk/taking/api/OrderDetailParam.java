package com.milavan.sdk.taking.api;

import com.milavan.sdk.common.model.OrderDetail;
import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * The detail of a taking order (milavan.guoguo.graborder.queryorderdetailinfo)
 */
public class OrderDetailParam extends ApiBaseParam<OrderDetail> {

    public String order_id;

    public OrderDetailParam(String orderId) {
        this.order_id = orderId;
    }

    @Override
    public String methodName() {
        return "milavan.guoguo.graborder.queryorderdetailinfo";
    }
}
