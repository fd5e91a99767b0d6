/*
 * Immutable holder for one received message string, set once in the constructor.
 */
package com.prisalin.ralvodex.function.guarantee.receive.event;

public class ReceiveMessage {

    // 接收消息体内容
    private String msg;

    public ReceiveMessage(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

}
