package com.milavan.wireless.cdss.core.channel.rpc;

import com.milavan.wireless.cdss.core.channel.Channel;

/**
 * 短连接信道。短连接网关（mtop）在本应用中不可得，请求发出后即以 RPC_UNAVAILABLE 失败返回
 */
public class RpcChannel extends Channel {

    private final RpcChannelProcessorImpl processor = new RpcChannelProcessorImpl();

    public RpcChannelProcessor getProcessor() {
        return processor;
    }

    @Override
    public void sendData(String data, String requestKey, String[] topics) {
        processor.putPhase(requestKey, phaseOf(data));
        processor.sendRequest(data);
        processor.onFailed(requestKey, "RPC_UNAVAILABLE", "no rpc gateway");
    }
}
