package com.milavan.wireless.im.ui;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageStatus;
import com.milavan.wireless.im.message.MessageType;
import com.milavan.wireless.im.message.rpc.MessageSendRPC;
import com.milavan.wireless.im.message.rpc.SendRPCListener;

import java.util.Date;
import java.util.UUID;

/**
 * 会话中消息的发送：先以发送中状态交给界面，再经 IMServiceEngine 的发送 RPC 发出，结果更新到同一消息上
 */
public class MessagePresenter implements MessageReSendProxy {

    public interface MessageView {
        void onMessageAdded(Message message);

        void onMessageUpdated(Message message);
    }

    private final long sessionId;

    private final MessageView view;

    public MessagePresenter(long sessionId, MessageView view) {
        this.sessionId = sessionId;
        this.view = view;
    }

    public void sendTextMessage(String text) {
        JSONObject content = new JSONObject();
        content.put("text", text);
        send(MessageType.TEXT, content.toJSONString());
    }

    /**
     * 图片以本地路径发出，由发送 RPC 负责上传
     */
    public void sendImageMessage(String path, int width, int height, String mimeType) {
        JSONObject content = new JSONObject();
        content.put("path", path);
        content.put("width", width);
        content.put("height", height);
        content.put("mimeType", mimeType);
        send(MessageType.IMAGE, content.toJSONString());
    }

    @Override
    public void reSend(Message message) {
        message.setStatus(MessageStatus.SENDING);
        view.onMessageUpdated(message);
        doSend(message);
    }

    private void send(MessageType type, String content) {
        Message message = new Message();
        message.setLocalUniqueKey(UUID.randomUUID().toString());
        message.setSessionId(sessionId);
        message.setMsgType(type);
        message.setContent(content);
        message.setMsgSender(true);
        message.setGmtCreate(new Date());
        message.setStatus(MessageStatus.SENDING);
        view.onMessageAdded(message);
        doSend(message);
    }

    private void doSend(final Message message) {
        MessageSendRPC rpc = IMServiceEngine.getInstance().getSendRPC();
        if (rpc == null) {
            message.setStatus(MessageStatus.SEND_FAIL);
            view.onMessageUpdated(message);
            return;
        }
        rpc.send(message, new SendRPCListener() {
            @Override
            public void onSuccess(Message sent) {
                view.onMessageUpdated(sent);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                IMServiceEngine.getInstance().getLog().w("MessagePresenter", "send fail: " + errorCode + " " + errorMsg);
                message.setStatus(MessageStatus.SEND_FAIL);
                view.onMessageUpdated(message);
            }
        });
    }
}
