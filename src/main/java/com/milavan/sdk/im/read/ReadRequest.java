package com.milavan.sdk.im.read;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Marks messages read (milavan.nbmessage.message.read)
 */
public class ReadRequest extends ApiBaseParam<ReadResponse> {

    public long conversation_id;
    public java.util.List<Long> msg_ids;

    public ReadRequest(long conversationId, java.util.List<Long> msgIds) {
        this.conversation_id = conversationId;
        this.msg_ids = msgIds;
    }

    @Override
    public String methodName() {
        return "milavan.nbmessage.message.read";
    }
}
