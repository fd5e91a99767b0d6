package com.milavan.wireless.im.message.creator;

/**
 * 红包消息内容
 */
public class RedPacketMessageContent {

    private String clusterId;

    private long senderId;

    private String tip;

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
