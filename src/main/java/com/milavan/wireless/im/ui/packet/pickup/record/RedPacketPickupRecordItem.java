package com.milavan.wireless.im.ui.packet.pickup.record;

/**
 * 一条收到的红包记录
 */
public class RedPacketPickupRecordItem {

    public long clusterId;

    public String title;

    public String amount;

    public String sendDate;

    public String status;
}
