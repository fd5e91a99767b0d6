package com.milavan.sdk.deliverymap.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.sdk.top.model.ApiModel;

import java.util.List;

/**
 * The activity pages of the delivery map.
 */
public class UrlResponse implements ApiModel {

    public Data data;

    public static class Data {
        @JSONField(name = "urls")
        public List<String> urls;
    }
}
