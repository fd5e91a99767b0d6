package com.milavan.sdk.module;

import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;

/**
 * The head row of the locker list: the group address and its free and total boxes.
 */
public class DeliveryLockerHeader implements IItemBean {

    public String address;
    public int freeCount;
    public int totalCount;
}
