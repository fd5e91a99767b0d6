package com.milavan.wireless.im.ui.packet.model;

import java.io.Serializable;

/**
 * 红包页面的数据
 */
public class RedPacketViewModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String clusterId;

    private long senderId;

    private String redPacketSenderName;

    private String avatarUrl;

    private String amount;

    private String memo;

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

    public String getRedPacketSenderName() {
        return redPacketSenderName;
    }

    public void setRedPacketSenderName(String redPacketSenderName) {
        this.redPacketSenderName = redPacketSenderName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
