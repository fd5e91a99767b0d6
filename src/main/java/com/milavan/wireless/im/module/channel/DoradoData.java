package com.milavan.wireless.im.module.channel;

/**
 * 从 Dorado 收到的一行数据
 */
public class DoradoData {

    private String message;

    private String uuid;

    private long msgUniqueKey;

    private int method;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getMsgUniqueKey() {
        return msgUniqueKey;
    }

    public void setMsgUniqueKey(long msgUniqueKey) {
        this.msgUniqueKey = msgUniqueKey;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }
}
