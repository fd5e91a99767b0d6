package com.milavan.sdk.im.redpacket.rpc.validate;

import com.milavan.sdk.top.model.ApiModel;

/**
 * Whether a red packet can be claimed (1) or was claimed (0), with its memo and sender.
 */
public class CheckRedPacketResponse implements ApiModel {

    private int status;
    private String memo;
    private String nick;
    private String sender_photo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSender_photo() {
        return sender_photo;
    }

    public void setSender_photo(String sender_photo) {
        this.sender_photo = sender_photo;
    }

}
