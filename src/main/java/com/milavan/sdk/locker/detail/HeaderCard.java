package com.milavan.sdk.locker.detail;

/**
 * The head card of the locker detail: name, address and phone of the locker.
 */
public class HeaderCard {

    public String name;
    public String address;
    public String phone;

    public HeaderCard() {
    }

    public HeaderCard(String name, String address, String phone) {
        this.name = name;
        this.address = address;
        this.phone = phone;
    }
}
