package com.milavan.sdk.im.conversation.read;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Marks a conversation read up to a time (milavan.nbmessage.conversation.read)
 */
public class ConversationReadRequest extends ApiBaseParam<Boolean> {

    public String session_id;
    public long time;

    public ConversationReadRequest(String sessionId, long time) {
        this.session_id = sessionId;
        this.time = time;
    }

    @Override
    public String methodName() {
        return "milavan.nbmessage.conversation.read";
    }
}
