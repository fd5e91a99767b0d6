package com.milavan.wireless.im.ui.packet.record;

/**
 * 一条发出的红包记录
 */
public class RedPacketSendRecordItem {

    public String clusterId;

    public String title;

    public String amount;

    public String dateDesc;

    public String status;
}
