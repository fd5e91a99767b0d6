package com.prisalin.sms_sdk.msg.util;

/**
 * EventBus 事件：title 区分事件，content 为附带数据。
 */
public class MessageEvent<T> {

    private String title;
    private T content;

    public MessageEvent(String title, T content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }
}
