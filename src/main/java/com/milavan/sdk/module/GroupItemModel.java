package com.milavan.sdk.module;

import com.milavan.sdk.common.base.adapter.IOrderItem;

/**
 * A group of delivery orders (a place) and how many are to deliver or done.
 */
public class GroupItemModel implements IOrderItem {

    public String groupId;
    public String groupName;
    public boolean checked;
    /** Free locker boxes near the group; -1 while unknown (shown as "-"), -2 to hide. */
    public int freeChestNumber = -1;
    public int completeCount;
    public int toDispatchCount;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
