package com.milavan.sdk.deliverymap.network;

import com.milavan.sdk.deliverymap.domain.UrlResponse;
import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * The activity pages of the delivery map (milavan.yima.dispatch.activity.urls)
 */
public class ActivityUrlsParam extends ApiBaseParam<UrlResponse> {

    public ActivityUrlsParam() {
    }

    @Override
    public String methodName() {
        return "milavan.yima.dispatch.activity.urls";
    }
}
