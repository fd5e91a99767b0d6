package com.milavan.sdk.im.redpacket.rpc.records;

import com.milavan.sdk.top.model.ApiModel;

/**
 * A page of the red packets the courier received, with the totals.
 */
public class RecordPageVo implements ApiModel {

    private String avatar_url;
    private int received_count;
    private String total_amount;
    private java.util.List<RedPacketRecordVo> records;
    private boolean end;

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getReceived_count() {
        return received_count;
    }

    public void setReceived_count(int received_count) {
        this.received_count = received_count;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public java.util.List<RedPacketRecordVo> getRecords() {
        return records;
    }

    public void setRecords(java.util.List<RedPacketRecordVo> records) {
        this.records = records;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

}
