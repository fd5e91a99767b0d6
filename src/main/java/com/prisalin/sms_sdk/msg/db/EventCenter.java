package com.prisalin.sms_sdk.msg.db;

/**
 * EventBus 事件，eventCode 区分事件
 */
public class EventCenter<T> {

    private String eventCode;

    public EventCenter(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventCode() {
        return eventCode;
    }
}
