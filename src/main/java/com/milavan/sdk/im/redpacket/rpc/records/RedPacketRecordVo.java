package com.milavan.sdk.im.redpacket.rpc.records;

import com.milavan.sdk.top.model.ApiModel;

/**
 * One red packet the courier received.
 */
public class RedPacketRecordVo implements ApiModel {

    private String title;
    private String amount;
    private String date_desc;
    private String status;
    private long cluster_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate_desc() {
        return date_desc;
    }

    public void setDate_desc(String date_desc) {
        this.date_desc = date_desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCluster_id() {
        return cluster_id;
    }

    public void setCluster_id(long cluster_id) {
        this.cluster_id = cluster_id;
    }

}
