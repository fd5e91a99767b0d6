package com.milavan.sdk.deliveryorderlist;

import com.milavan.sdk.module.DeliverySearchOrderResponse;
import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Delivery orders matching a text (milavan.yima.dispatch.search)
 */
public class DeliverySearchOrderParam extends ApiBaseParam<DeliverySearchOrderResponse> {

    public String search_key;

    public DeliverySearchOrderParam(String searchKey) {
        this.search_key = searchKey;
    }

    @Override
    public String methodName() {
        return "milavan.yima.dispatch.search";
    }
}
