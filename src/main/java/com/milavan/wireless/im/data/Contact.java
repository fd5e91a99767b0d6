package com.milavan.wireless.im.data;

/**
 * 消息的发送者或接收者
 */
public class Contact {

    private long userId;

    private String userNick;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
