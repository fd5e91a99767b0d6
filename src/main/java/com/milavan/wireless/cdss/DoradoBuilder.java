package com.milavan.wireless.cdss;

import com.milavan.wireless.cdss.core.channel.keepalive.KeepAliveChannel;
import com.milavan.wireless.cdss.core.channel.rpc.RpcChannel;

/**
 * 信道的创建者：长连接信道和短连接（Rpc）信道各一个
 */
public class DoradoBuilder {

    private static final DoradoBuilder INSTANCE = new DoradoBuilder();

    private final KeepAliveChannel keepAliveChannel = new KeepAliveChannel();

    private final RpcChannel rpcChannel = new RpcChannel();

    public static DoradoBuilder getInstance() {
        return INSTANCE;
    }

    private DoradoBuilder() {
    }

    public KeepAliveChannel getKeepAliveChannel() {
        return keepAliveChannel;
    }

    public RpcChannel getRpcChannel() {
        return rpcChannel;
    }
}
