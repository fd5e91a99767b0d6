package com.milavan.wireless.im.module.channel;

import java.util.List;

/**
 * 接收 Dorado 下发的消息和会话数据
 */
public interface DoradoReceiver {
    boolean onMessageReceived(List<DoradoData> dorado);

    boolean onConversationReceived(List<DoradoData> dorado);
}
