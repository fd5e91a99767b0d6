package com.milavan.sdk.module;

/**
 * A group of delivery orders (a place) and how many are to deliver or done.
 */
public class GroupItemModel {

    public String groupId;
    public String groupName;
    public boolean checked;
    public int freeChestNumber;
    public int completeCount;
    public int toDispatchCount;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
