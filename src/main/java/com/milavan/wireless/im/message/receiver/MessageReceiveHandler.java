package com.milavan.wireless.im.message.receiver;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.support.Action;

import java.util.List;

/**
 * 处理收到的新消息或被修改的消息；ack 为要回给服务端的确认，没有时为 null
 */
public interface MessageReceiveHandler {
    void onReceive(List<Message> messages, Action<JSONObject> ack);
}
