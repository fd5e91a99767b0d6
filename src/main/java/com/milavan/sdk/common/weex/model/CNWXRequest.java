package com.milavan.sdk.common.weex.model;

/**
 * A request of a weex page to the SDK: the api asked for and its data.
 */
public class CNWXRequest {
    public String api;
    public Object data;

    @Override
    public String toString() {
        return "CNWXRequest{api='" + api + "', data=" + data + '}';
    }
}
