package com.milavan.sdk.module;

import com.milavan.sdk.top.model.ApiModel;


/**
 * The delivery orders that match a search.
 */
public class DeliverySearchOrderResponse implements ApiModel {

    public java.util.List<DeliveryOrder> orders;
}
