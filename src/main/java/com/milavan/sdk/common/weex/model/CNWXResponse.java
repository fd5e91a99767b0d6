package com.milavan.sdk.common.weex.model;

/**
 * The SDK's answer to a weex page: success, the data, or the error and a message.
 */
public class CNWXResponse<T> {
    public boolean success;
    public T data;
    public String error;
    public String message;

    @Override
    public String toString() {
        return "CNWXResponse{success=" + success + ", data=" + data + ", error='" + error + "', message='" + message + "'}";
    }
}
