package com.milavan.wireless.cdss.core.listener;

/**
 * 上行请求在信道上的结果
 */
public interface ChannelResponseListener {

    void onSuccess(String topic, String requestId, String response);

    void onFail(String topic, String errorCode, String requestId, String response);
}
