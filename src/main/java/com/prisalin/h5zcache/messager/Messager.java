package com.prisalin.h5zcache.messager;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过 EventBus 发布离线包组件的消息，订阅 MessagerModel 即可接收
 */
public class Messager {

    public static void pushMessage(MessagerModel model) {
        EventBus.getDefault().post(model);
    }
}
