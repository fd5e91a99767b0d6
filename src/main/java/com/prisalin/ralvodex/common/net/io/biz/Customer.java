package com.prisalin.ralvodex.common.net.io.biz;

/**
 * 寄件人或收件人
 */
public class Customer {
    private String name;
    private String city;
    private String address;
    private String mobile;

    public Customer(String name, String city, String address, String mobile) {
        this.name = name;
        this.city = city;
        this.address = address;
        this.mobile = mobile;
    }
}
