package com.milavan.sdk.im.send;

import com.milavan.sdk.user.api.ApiBaseParam;
import com.milavan.wireless.im.message.Message;

/**
 * Sends an IM message (milavan.nbmessage.message.send).
 */
public class SendRequest extends ApiBaseParam<SendResponse> {

    public long session_id;
    public long receiver_user_id;
    public String content;
    public String msg_type;
    public String client_unique_key;

    public SendRequest(Message message) {
        this.session_id = message.getSessionId();
        this.receiver_user_id = message.getReceiverUserId();
        this.content = message.getContent();
        this.msg_type = message.getMsgType() == null ? null : message.getMsgType().getType();
        this.client_unique_key = message.getLocalUniqueKey();
    }

    @Override
    public String methodName() {
        return "milavan.nbmessage.message.send";
    }
}
