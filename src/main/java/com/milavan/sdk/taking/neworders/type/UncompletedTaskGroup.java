package com.milavan.sdk.taking.neworders.type;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * The open tasks of one sender at one address, shown as one row.
 */
public class UncompletedTaskGroup {

    @JSONField(name = "sender_name")
    public String senderName;

    @JSONField(name = "address")
    public String address;

    @JSONField(name = "tasks")
    public List<UncompletedOrder> tasks = new ArrayList<>();
}
