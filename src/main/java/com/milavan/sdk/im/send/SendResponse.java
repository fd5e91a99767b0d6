package com.milavan.sdk.im.send;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The sent message as the server keeps it.
 */
public class SendResponse implements ApiModel {

    private long msgId;
    private long sessionId;
    private String clientUniqueKey;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getClientUniqueKey() {
        return clientUniqueKey;
    }

    public void setClientUniqueKey(String clientUniqueKey) {
        this.clientUniqueKey = clientUniqueKey;
    }

}
