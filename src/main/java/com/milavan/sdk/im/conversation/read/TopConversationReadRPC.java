/*
 * Reports a conversation as read up to the given time and does not wait for an answer: no result
 * reaches the caller, and failures go to the default error listener.
 */
package com.milavan.sdk.im.conversation.read;

import com.milavan.sdk.user.ApiHandler;
import com.milavan.wireless.im.conversation.rpc.ConversationReadRPC;

import workflow.Flow;

/**
 *
 * 上报会话已读
 *
 */
public class TopConversationReadRPC implements ConversationReadRPC {

    @Override
    public void read(String sessionId, long time) {
        Flow.make().sub(new ConversationReadRequest(sessionId, time).startAction())
               .onError(ApiHandler.defaultErrorListener())
               .flow();
    }
}
