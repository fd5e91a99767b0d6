package com.milavan.wireless.im.message;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.im.data.Contact;
import com.milavan.wireless.im.data.MsgDisplayType;

import java.util.Date;

/**
 * 一条 IM 消息
 */
public class Message {
    private long msgId;
    private String localUniqueKey;
    private long sessionId;
    private MessageType msgType;
    private MessageStatus status;
    private Contact author;
    private long authorUserId;
    private Contact receiver;
    private long receiverUserId;

    /**
     * 消息内容 JSON，按类型解析为 creator 下的内容类
     */
    private String content;
    private Date gmtCreate;
    private int sendStrategy;

    /**
     * 是否为当前用户发出
     */
    private boolean msgSender;
    private MsgDisplayType msgDisplayType;
    private int readCount;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getLocalUniqueKey() {
        return localUniqueKey;
    }

    public void setLocalUniqueKey(String localUniqueKey) {
        this.localUniqueKey = localUniqueKey;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public MessageType getMsgType() {
        return msgType;
    }

    public void setMsgType(MessageType msgType) {
        this.msgType = msgType;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public Contact getAuthor() {
        return author;
    }

    public void setAuthor(Contact author) {
        this.author = author;
    }

    public long getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(long authorUserId) {
        this.authorUserId = authorUserId;
    }

    public Contact getReceiver() {
        return receiver;
    }

    public void setReceiver(Contact receiver) {
        this.receiver = receiver;
    }

    public long getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(long receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getSendStrategy() {
        return sendStrategy;
    }

    public void setSendStrategy(int sendStrategy) {
        this.sendStrategy = sendStrategy;
    }

    public boolean isMsgSender() {
        return msgSender;
    }

    public void setMsgSender(boolean msgSender) {
        this.msgSender = msgSender;
    }

    public MsgDisplayType getMsgDisplayType() {
        return msgDisplayType;
    }

    public void setMsgDisplayType(MsgDisplayType msgDisplayType) {
        this.msgDisplayType = msgDisplayType;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * 把 content 解析为给定的内容类；content 为空或解析失败时为 null
     */
    public <T> T getMessageContent(Class<T> clazz) {
        if (content == null || content.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(content, clazz);
        } catch (RuntimeException e) {
            Log.e("Message", "parse content error, msgId=" + msgId, e);
            return null;
        }
    }
}
