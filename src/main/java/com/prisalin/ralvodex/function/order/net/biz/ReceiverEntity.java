package com.prisalin.ralvodex.function.order.net.biz;

public class ReceiverEntity {

    private String name;

    private String city;

    private String address;

    private String mobile;

    public ReceiverEntity(String name, String city, String address, String mobile) {
        this.name = name;
        this.city = city;
        this.address = address;
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
