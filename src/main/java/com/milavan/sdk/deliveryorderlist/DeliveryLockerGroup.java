package com.milavan.sdk.deliveryorderlist;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The free locker boxes near one delivery group, as the locker query answers them.
 */
public class DeliveryLockerGroup {

    @JSONField(name = "group_id")
    public String groupId;
    @JSONField(name = "free_count")
    public int freeCount;
}
