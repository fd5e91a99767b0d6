package com.prisalin.ralvodex.receiveModule;

/**
 * EventBus 事件：eventCode 区分事件，data 为携带的数据
 */
public class EventCenter<T> {
    private String eventCode;
    private T data;

    public EventCenter(String eventCode) {
        this(eventCode, null);
    }

    public EventCenter(String eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public String getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
