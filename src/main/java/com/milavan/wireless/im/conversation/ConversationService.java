package com.milavan.wireless.im.conversation;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.im.conversation.receiver.ConversationDeleteHandler;
import com.milavan.wireless.im.conversation.receiver.ConversationReceiveHandler;
import com.milavan.wireless.im.conversation.rpc.ConversationReadRPC;
import com.milavan.wireless.im.support.Action;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表：保存收到的会话，按会话 ID 去重，维护未读总数并通知监听器
 */
public class ConversationService implements ConversationReceiveHandler, ConversationDeleteHandler {

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();

    private final ConversationReadRPC readRPC;

    private UnreadCountChangeListener unreadCountListener;

    public ConversationService(ConversationReadRPC readRPC) {
        this.readRPC = readRPC;
    }

    /**
     * 注册后立即以当前未读总数回调一次（isInit 为 true）
     */
    public void registerUnreadCountListener(UnreadCountChangeListener listener) {
        int unread;
        synchronized (this) {
            this.unreadCountListener = listener;
            unread = getUnreadCount();
        }
        if (listener != null) {
            listener.onChange(true, unread);
        }
    }

    public synchronized void unregisterUnreadCountListener() {
        this.unreadCountListener = null;
    }

    public synchronized List<Conversation> getConversations() {
        return new ArrayList<>(conversations.values());
    }

    public synchronized int getUnreadCount() {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            if (!conversation.isMute()) {
                count += conversation.getUnReadCount();
            }
        }
        return count;
    }

    /**
     * 清零会话未读数，并上报服务端
     */
    public void markRead(String conversationId) {
        Conversation conversation;
        synchronized (this) {
            conversation = conversations.get(conversationId);
            if (conversation == null) {
                return;
            }
            conversation.setUnReadCount(0);
        }
        if (readRPC != null) {
            readRPC.read(conversationId, System.currentTimeMillis());
        }
        notifyUnreadCount();
    }

    @Override
    public void onReceive(List<Conversation> received, Action<Boolean> result) {
        if (received == null) {
            result.done(false);
            return;
        }
        synchronized (this) {
            for (Conversation conversation : received) {
                if (conversation.getConversationId() != null) {
                    conversations.put(conversation.getConversationId(), conversation);
                }
            }
        }
        notifyUnreadCount();
        result.done(true);
    }

    @Override
    public void delete(List<Conversation> deleted, Action<JSONObject> result) {
        if (deleted != null) {
            synchronized (this) {
                for (Conversation conversation : deleted) {
                    conversations.remove(conversation.getConversationId());
                }
            }
            notifyUnreadCount();
        }
        result.done(null);
    }

    private void notifyUnreadCount() {
        UnreadCountChangeListener listener;
        int unread;
        synchronized (this) {
            listener = unreadCountListener;
            unread = getUnreadCount();
        }
        if (listener != null) {
            listener.onChange(false, unread);
        }
    }
}
