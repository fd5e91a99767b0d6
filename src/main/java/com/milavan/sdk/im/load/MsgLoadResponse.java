package com.milavan.sdk.im.load;

import com.milavan.wireless.im.message.Message;

import java.util.List;

/**
 * A page of the messages of a conversation.
 */
public class MsgLoadResponse {

    private List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}
