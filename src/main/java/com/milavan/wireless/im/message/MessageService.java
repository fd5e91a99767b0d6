package com.milavan.wireless.im.message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.im.message.receiver.MessageDeleteHandler;
import com.milavan.wireless.im.message.receiver.MessageReceiveHandler;
import com.milavan.wireless.im.support.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 收到的消息，按会话保存，会话内按消息 ID 去重；新消息以其 ID 回执
 */
public class MessageService implements MessageReceiveHandler, MessageDeleteHandler {

    private final Map<Long, Map<Long, Message>> sessions = new HashMap<>();

    public synchronized List<Message> getMessages(long sessionId) {
        Map<Long, Message> messages = sessions.get(sessionId);
        return messages == null ? new ArrayList<Message>() : new ArrayList<>(messages.values());
    }

    @Override
    public void onReceive(List<Message> messages, Action<JSONObject> ack) {
        if (messages == null || messages.isEmpty()) {
            if (ack != null) {
                ack.done(null);
            }
            return;
        }
        JSONArray msgIds = new JSONArray();
        synchronized (this) {
            for (Message message : messages) {
                Map<Long, Message> session = sessions.get(message.getSessionId());
                if (session == null) {
                    session = new LinkedHashMap<>();
                    sessions.put(message.getSessionId(), session);
                }
                session.put(message.getMsgId(), message);
                msgIds.add(message.getMsgId());
            }
        }
        JSONObject response = new JSONObject();
        response.put("msgIds", msgIds);
        if (ack != null) {
            ack.done(response);
        }
    }

    @Override
    public void delete(List<Message> messages, Action<JSONObject> result) {
        if (messages != null) {
            synchronized (this) {
                for (Message message : messages) {
                    Map<Long, Message> session = sessions.get(message.getSessionId());
                    if (session != null) {
                        session.remove(message.getMsgId());
                    }
                }
            }
        }
        result.done(null);
    }
}
