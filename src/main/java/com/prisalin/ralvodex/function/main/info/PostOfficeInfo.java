package com.prisalin.ralvodex.function.main.info;

import java.io.Serializable;

public class PostOfficeInfo implements Serializable {

    private String sid;
    private String name;
    private String card_address;
    private String receiver_phone;
    private String city;
    private String district;
    private String phone;
    private String province;
    private String receiver_city;
    private String receiver_district;
    private String receiver_province;
    private String address;
    private String receiver_address;
    private String receiver_name;
    private String img_url;
    private String card_type;
    private String qrcode;
    private String sex;

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getCard_address() {
        return card_address;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getReceiver_city() {
        return receiver_city;
    }

    public String getReceiver_district() {
        return receiver_district;
    }

    public String getReceiver_province() {
        return receiver_province;
    }

    public String getAddress() {
        return address;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSex() {
        return sex;
    }
}
