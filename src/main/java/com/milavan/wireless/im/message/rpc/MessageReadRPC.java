package com.milavan.wireless.im.message.rpc;

import java.util.List;

/**
 * 上报消息已读
 */
public interface MessageReadRPC {
    void read(long conversationId, List<Long> msgIds, ReadRPCListener listener);
}
