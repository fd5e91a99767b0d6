package com.milavan.wireless.im.conversation.rpc;

/**
 * 上报会话已读
 */
public interface ConversationReadRPC {
    void read(String sessionId, long time);
}
