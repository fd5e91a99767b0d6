package com.milavan.sdk.im.redpacket.rpc.detail;

import com.milavan.sdk.top.model.ApiModel;

/**
 * What the courier got from a red packet, and from whom.
 */
public class RedPacketReceiveDetailVo implements ApiModel {

    private String memo;
    private String sender_name;
    private String sender_photo;
    private String amount;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_photo() {
        return sender_photo;
    }

    public void setSender_photo(String sender_photo) {
        this.sender_photo = sender_photo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
