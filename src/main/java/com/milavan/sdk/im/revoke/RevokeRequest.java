package com.milavan.sdk.im.revoke;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Revokes a sent message (milavan.nbmessage.message.revoke)
 */
public class RevokeRequest extends ApiBaseParam<RevokeResponse> {

    public long msg_id;
    public long session_id;

    public RevokeRequest(long msgId, long sessionId) {
        this.msg_id = msgId;
        this.session_id = sessionId;
    }

    @Override
    public String methodName() {
        return "milavan.nbmessage.message.revoke";
    }
}
