/*
 * Builds the delivery map's network requests through the SDK's HTTP engine. Each method passes a
 * new parameter object to createAction and returns the resulting StartFlow, typed on the
 * TopData-wrapped response. One request is for marker order groups and the other is for activity
 * URLs.
 */
package com.milavan.sdk.deliverymap.network;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.deliverymap.domain.MapResponse;
import com.milavan.sdk.deliverymap.domain.UrlResponse;
import com.milavan.sdk.top.model.TopData;

import workflow.branch.StartFlow;

public class HttpUtils {
    public HttpUtils() {
    }

    public static StartFlow<TopData<MapResponse>> getMarkerList() {
        return CourierSDK.instance().getHttpEngine().createAction(new MapGroupOrderParam());
    }

    public static StartFlow<TopData<UrlResponse>> getActivityUrls() {
        return CourierSDK.instance().getHttpEngine().createAction(new ActivityUrlsParam());
    }
}
