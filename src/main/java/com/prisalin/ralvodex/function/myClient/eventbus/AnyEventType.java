/*
 * Carries one text message as an event payload for subscribers.
 */
package com.prisalin.ralvodex.function.myClient.eventbus;

public class AnyEventType {
    private String mMsg;

    public AnyEventType(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
