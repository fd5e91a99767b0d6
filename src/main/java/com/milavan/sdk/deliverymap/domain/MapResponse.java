package com.milavan.sdk.deliverymap.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.sdk.top.model.ApiModel;

import java.util.List;

/**
 * The delivery orders of the map, grouped by place.
 */
public class MapResponse implements ApiModel {

    public Data data;

    public static class Data {
        @JSONField(name = "group_list")
        public List<OrderGroup> groupList;
    }
}
