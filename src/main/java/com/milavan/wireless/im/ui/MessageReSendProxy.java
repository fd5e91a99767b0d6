package com.milavan.wireless.im.ui;

import com.milavan.wireless.im.message.Message;

/**
 * 重发发送失败的消息
 */
public interface MessageReSendProxy {
    void reSend(Message message);
}
