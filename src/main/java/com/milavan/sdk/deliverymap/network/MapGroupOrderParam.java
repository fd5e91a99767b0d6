package com.milavan.sdk.deliverymap.network;

import com.milavan.sdk.deliverymap.domain.MapResponse;
import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * The delivery orders grouped by place for the map (milavan.yima.dispatch.map.group.get)
 */
public class MapGroupOrderParam extends ApiBaseParam<MapResponse> {

    public MapGroupOrderParam() {
    }

    @Override
    public String methodName() {
        return "milavan.yima.dispatch.map.group.get";
    }
}
