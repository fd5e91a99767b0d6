package com.milavan.wireless.im.ui.packet.detail;

/**
 * 发出的红包的一个领取人
 */
public class RedPacketSendDetailItem {

    public String receiverName;

    public String receiverPhoto;

    public String status;
}
