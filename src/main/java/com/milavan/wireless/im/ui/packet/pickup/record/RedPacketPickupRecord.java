package com.milavan.wireless.im.ui.packet.pickup.record;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的红包记录的一页：汇总（总额、个数、头像）和记录
 */
public class RedPacketPickupRecord {

    public String totalAmount;

    public int receivedCount;

    public String avatarUrl;

    /**
     * 是否已是最后一页
     */
    public boolean end;

    public List<RedPacketPickupRecordItem> records = new ArrayList<>();
}
