package com.milavan.wireless.im.message.rpc;

import com.milavan.wireless.im.message.Message;

/**
 * 发送消息
 */
public interface MessageSendRPC {
    void send(Message message, SendRPCListener listener);

    void cancel();
}
