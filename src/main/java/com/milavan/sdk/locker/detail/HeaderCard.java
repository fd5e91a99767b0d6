package com.milavan.sdk.locker.detail;

/**
 * The head card of the locker detail: name, address and phone of the locker.
 */
public class HeaderCard {

    public String name;
    public String address;
    public String phone;
}
