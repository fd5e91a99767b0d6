/*
 * Carries one string, fixed at construction and exposed only through a getter.
 */
package com.prisalin.ralvodex.function.myClient.event;


public class Message2 {
    private  String msg;

    public Message2(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
