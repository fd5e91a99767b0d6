package com.milavan.sdk.user;

/**
 * Told when the number of delivery orders waiting changes.
 */
public interface OrderChangeListener {
    void onDeliveryOrderNumberChange(int number);
}
