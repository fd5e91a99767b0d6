package com.milavan.sdk.deliveryorderlist;

/**
 * Told when the check box of a group row is ticked or cleared.
 */
public interface GroupSelectListener {

    void onGroupSelect(String groupId);

    void onCancelGroupSelect(String groupId);
}
