package com.milavan.sdk.deliverymap.domain;

import com.milavan.sdk.deliverymap.domain.OrderGroup;
import com.milavan.sdk.top.model.ApiModel;

/**
 * The delivery orders of the map, grouped by place.
 */
public class MapResponse implements ApiModel {

    public java.util.List<OrderGroup> groups;
}
