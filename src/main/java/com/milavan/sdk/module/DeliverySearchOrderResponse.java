package com.milavan.sdk.module;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.sdk.top.model.ApiModel;


/**
 * The answer of a delivery-order search as a whole (status fields and "data"); the matching
 * orders stand in data.
 */
public class DeliverySearchOrderResponse implements ApiModel {

    public Data data;

    public static class Data {
        @JSONField(name = "delivery_orders")
        public java.util.List<DeliveryOrder> deliveryOrders;
    }
}
