/*
 * Turns batches of DoradoData rows into Message and Conversation objects with fastjson and
 * dispatches them to handlers obtained from suppliers. For messages, one batch is split by its
 * method code into three lists: two go to the receive handler and one to the delete handler, and
 * an acknowledgement is posted back through CDSS only for the first list. For conversations, the
 * payload's status field splits the batch into deleted and kept lists, and deletions are
 * dispatched first. Parse failures are logged and yield a null list.
 */
package com.milavan.wireless.im.module.channel;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.receiver.ConversationDeleteHandler;
import com.milavan.wireless.im.conversation.receiver.ConversationReceiveHandler;
import com.milavan.wireless.im.data.Contact;
import com.milavan.wireless.im.data.MsgDisplayType;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageStatus;
import com.milavan.wireless.im.message.MessageType;
import com.milavan.wireless.im.message.receiver.MessageDeleteHandler;
import com.milavan.wireless.im.message.receiver.MessageReceiveHandler;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.support.Func;
import com.milavan.wireless.im.support.L;
import com.milavan.wireless.im.support.Predicate;
import com.milavan.wireless.im.support.Queryable;
import com.milavan.wireless.im.support.Supplier;

import java.util.Date;
import java.util.List;

/**
 * 处理从Dorado接收到的数据。<br/>
 * 完成将从Dorado获取到的数据{@link DoradoData}解析并转换为业务数据对象{@link Message}, {@link Conversation}的工作。<br/>
 */
public class DoradoReceiverImpl implements DoradoReceiver {

    private static final String TAG = DoradoReceiverImpl.class.getSimpleName();

    /**
     * Each handler and the logger are fetched through get() at the moment of use rather than held
     * directly.
     */
    private Supplier<MessageReceiveHandler>                messageReceiverSupplier;

    private Supplier<ConversationReceiveHandler>           conversationReceiverSupplier;

    private Supplier<MessageDeleteHandler>                 messageDeleteHandlerSupplier;

    private Supplier<ConversationDeleteHandler>            conversationDeleteHandlerSupplier;

    private Supplier<L>                                    logSupplier;

    private static final int DELETE_METHOD = 1;

    public DoradoReceiverImpl(Supplier<MessageReceiveHandler> messageReceiverSupplier,
                                 Supplier<ConversationReceiveHandler> conversationReceiverSupplier,
                                 Supplier<MessageDeleteHandler> messageDeleteHandlerSupplier,
                                 Supplier<ConversationDeleteHandler> conversationDeleteHandlerSupplier,
                                 Supplier<L> logSupplier) {
        this.messageReceiverSupplier = messageReceiverSupplier;
        this.conversationReceiverSupplier = conversationReceiverSupplier;
        this.messageDeleteHandlerSupplier = messageDeleteHandlerSupplier;
        this.conversationDeleteHandlerSupplier = conversationDeleteHandlerSupplier;
        this.logSupplier = logSupplier;
    }

    @Override
    public boolean onMessageReceived(List<DoradoData> dorado) {
        // Null or empty input counts as handled and returns true, as does every other path.
        if (dorado == null || dorado.size() <= 0) {
            return true;
        }
        // All three lists are filtered from the same batch: rows with method 1 become new
        // messages, 2 modified and 3 deleted, and a row with any other method is dropped. A list
        // is null if parsing it failed, and it is passed on as is.
        List<Message> newMessages = parseToMessage(1, dorado);
        List<Message> modifiedMessages = parseToMessage(2, dorado);
        List<Message> deletedMessages = parseToMessage(3, dorado);
        // Only new messages are acknowledged: if this callback receives a non-null response, its
        // JSON text is sent to the guoguo_im_ack topic.
        messageReceiverSupplier.get().onReceive(newMessages, new Action<JSONObject>() {
            @Override
            public void done(JSONObject response) {
                if (response != null) {
                    CDSS.request("guoguo_im_ack", response.toJSONString(), null);
                }
            }
        });
        messageReceiverSupplier.get().onReceive(modifiedMessages, new Action<JSONObject>() {
            @Override
            public void done(JSONObject response) {
            }
        });
        messageDeleteHandlerSupplier.get().delete(deletedMessages, new Action<JSONObject>() {
            @Override
            public void done(JSONObject response) {
            }
        });
        return true;
    }

    private List<Message> parseToMessage(final int method, List<DoradoData> dorado) {
        // method is final so the anonymous predicate can capture it.
        List<DoradoData> specified = Queryable.select(dorado, new Predicate<DoradoData>() {
            @Override
            public boolean is(DoradoData data) {
                return data.getMethod() == method;
            }
        });
        return parseToMessage(specified);
    }

    /**
     * Each payload string is parsed as a JSON object and mapped field by field. An exception from
     * any row that reaches the catch, such as a payload that is not a JSON object or a missing
     * gmtCreate unboxed into a Date, makes the whole result null rather than skipping that row.
     */
    private List<Message> parseToMessage(List<DoradoData> dorado) {
        List<Message> messages = null;
        try {
            messages = Queryable.each(dorado, new Func<DoradoData, Message>() {
                @Override
                public Message map(DoradoData data) {
                    Message message = new Message();
                    JSONObject object = JSON.parseObject(data.getMessage());
                    String msgUniqueKey = object.getString("msgUniqueKey");
                    // An empty or missing msgUniqueKey leaves the Message's own local key
                    // untouched.
                    if (!TextUtils.isEmpty(msgUniqueKey)) {
                        message.setLocalUniqueKey(msgUniqueKey);
                    }
                    MessageType type = MessageType.construct(object.getString("msgType"));
                    message.setMsgType(type);
                    message.setMsgId(object.getLong("msgId"));
                    Contact author = new Contact();
                    author.setUserNick(object.getString("senderNick"));
                    author.setUserId(object.getLong("senderId"));
                    message.setAuthor(author);
                    message.setAuthorUserId(author.getUserId());
                    message.setSessionId(object.getLong("sessionId"));
                    message.setGmtCreate(new Date(object.getLong("gmtCreate")));
                    Contact receiver = new Contact();
                    receiver.setUserId(object.getLong("userId"));
                    message.setReceiverUserId(receiver.getUserId());
                    message.setReceiver(receiver);
                    message.setContent(object.getString("msgContent"));
                    // getIntValue and getBooleanValue yield 0 and false for absent keys, so a
                    // payload without msgStatus builds its status from 0.
                    message.setStatus(MessageStatus.construct(object.getIntValue("msgStatus")));
                    message.setSendStrategy(object.getIntValue("sendStrategy"));
                    message.setMsgSender(object.getBooleanValue("msgSender"));
                    // Every message from this channel gets the FLIGHT display type regardless of
                    // payload.
                    message.setMsgDisplayType(MsgDisplayType.FLIGHT);
                    return message;
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "failed to parse message.");
            logSupplier.get().e(TAG, "failed to parse message.", e);
        }
        return messages;
    }

    @Override
    public boolean onConversationReceived(List<DoradoData> dorado) {
        if (dorado == null || dorado.size() <= 0) {
            return true;
        }
        // Deletions are dispatched before additions. Both lists come from the same batch, so a row
        // lands in exactly one of them unless its payload cannot be parsed.
        List<Conversation> deleted = parseToConversation(true, dorado);
        conversationDeleteHandlerSupplier.get().delete(deleted, new Action<JSONObject>() {
            @Override
            public void done(JSONObject obj) {
            }
        });
        List<Conversation> added = parseToConversation(false, dorado);
        conversationReceiverSupplier.get().onReceive(added, new Action<Boolean>() {
            @Override
            public void done(Boolean res) {
                //TODO 此处暂不做处理。
            }
        });
        return true;
    }

    private List<Conversation> parseToConversation(final boolean isDeleted, List<DoradoData> dorado) {
        return parseToConversation(dorado, new Predicate<DoradoData>() {
            @Override
            public boolean is(DoradoData data) {
                // A payload that fails to parse is excluded from both lists instead of aborting
                // the batch. A status of 1 marks a deletion; any other value, including 0 for a
                // missing key, counts as kept, so status 2 goes to the added list.
                int status;
                try {
                    JSONObject obj = JSON.parseObject(data.getMessage());
                    status = obj.getIntValue("status");
                } catch (Throwable e) {
                    return false;
                }
                if (isDeleted) {
                    return 1 == status;
                } else {
                    return 1 != status;
                }
            }
        });
    }

    /**
     * Filters first, so only matching rows are mapped.
     */
    private List<Conversation> parseToConversation(List<DoradoData> dorado, Predicate<DoradoData> filter) {
        return parseToConversation(Queryable.select(dorado, filter));
    }

    /**
     * Summary, bizType, title, link and icon are always set, possibly to null; the other fields
     * are set only when their key is present, so an absent key keeps the Conversation's default.
     * As with messages, an exception that reaches the catch yields null for the whole list.
     */
    private List<Conversation> parseToConversation(List<DoradoData> dorado) {
        List<Conversation> result = null;
        try {
            result = Queryable.each(dorado, new Func<DoradoData, Conversation>() {
                @Override
                public Conversation map(DoradoData data) {
                    Conversation conversation = new Conversation();
                    JSONObject object = JSON.parseObject(data.getMessage());
                    conversation.setSummary(object.getString("summary"));
                    if (object.containsKey("gmtModified")) {
                        conversation.setGmtModified(new Date(object.getLong("gmtModified")));
                    }
                    conversation.setConversationType(object.getString("bizType"));
                    if (object.containsKey("conversationId")) {
                        conversation.setConversationId(object.getString("conversationId"));
                    }
                    if (object.containsKey("top")) {
                        conversation.setIsTop(object.getBoolean("top"));
                    }
                    if (object.containsKey("showTime")) {
                        conversation.setShowTime(new Date(object.getLong("showTime")));
                    }
                    if (object.containsKey("unreadCount")) {
                        conversation.setUnReadCount(object.getInteger("unreadCount"));
                    }
                    if (object.containsKey("gmtCreate")) {
                        conversation.setGmtCreate(new Date(object.getLong("gmtCreate")));
                    }
                    conversation.setTitle(object.getString("title"));
                    if (object.containsKey("isMute")) {
                        // Any positive isMute counts as muted: 2 gives true, and 0 or a negative
                        // value gives false.
                        conversation.setIsMute(object.getInteger("isMute") > 0);
                    }
                    conversation.setLink(object.getString("link"));
                    conversation.setSessionIcon(object.getString("icon"));
                    return conversation;
                }
            });
        } catch (Exception e) {
            logSupplier.get().e(TAG, "failed to parse conversation", e);
        }
        return result;
    }
}
