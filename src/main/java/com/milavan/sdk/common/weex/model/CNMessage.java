package com.milavan.sdk.common.weex.model;

/**
 * The number of unread messages in the message box.
 */
public class CNMessage {
    public int count;

    public CNMessage(int count) {
        this.count = count;
    }
}
