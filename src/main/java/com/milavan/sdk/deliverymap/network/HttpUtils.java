package com.milavan.sdk.deliverymap.network;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.deliverymap.domain.MapResponse;
import com.milavan.sdk.deliverymap.domain.UrlResponse;
import com.milavan.sdk.top.model.TopData;

import workflow.a.o;

public class HttpUtils {
    public HttpUtils() {
    }

    public static o<TopData<MapResponse>> getMarkerList() {
        return CourierSDK.instance().getHttpEngine().createAction(new MapGroupOrderParam());
    }

    public static o<TopData<UrlResponse>> getActivityUrls() {
        return CourierSDK.instance().getHttpEngine().createAction(new ActivityUrlsParam());
    }
}
