package com.milavan.wireless.im.message.rpc;

/**
 * 加载会话中 beginTime 之前的 count 条消息
 */
public interface MessageLoaderRPC {
    void load(long convId, long beginTime, int count, LoadRPCListener listener);
}
