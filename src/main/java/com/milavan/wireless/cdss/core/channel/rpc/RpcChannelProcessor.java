package com.milavan.wireless.cdss.core.channel.rpc;

/**
 * 短连接信道的发送与回调
 */
public interface RpcChannelProcessor {

    void sendRequest(String data);

    void onResponse(String data, String requestId);

    void onFailed(String requestId, String errorCode, String errorMsg);
}
