package com.milavan.sdk.deliverymap.domain;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The activity pages of the delivery map.
 */
public class UrlResponse implements ApiModel {

    public java.util.List<String> urls;
}
