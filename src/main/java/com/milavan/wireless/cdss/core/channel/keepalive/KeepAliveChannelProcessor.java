package com.milavan.wireless.cdss.core.channel.keepalive;

/**
 * 长连接信道的发送与回调
 */
public interface KeepAliveChannelProcessor {

    void sendData(String data, String[] topics, String requestKey);

    void onData(String serviceId, String dataId, byte[] data);

    void onSendData(boolean success, String requestId, int errorCode, String errorMsg);

    void onResponse(boolean success, String requestId, int errorCode, byte[] response, String errorMsg);
}
