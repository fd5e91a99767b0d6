package com.milavan.sdk.taking.entity;

import java.io.Serializable;

/**
 * What the cancel page needs of an order: ids, sender and the reasons to choose from.
 */
public class CancelOrderEntity implements Serializable {

    public String orderId;
    public String senderId;
    public String name;
    public String address;
    public String[] reasons;
}
