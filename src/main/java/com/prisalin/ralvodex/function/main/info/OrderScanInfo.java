package com.prisalin.ralvodex.function.main.info;

import java.io.Serializable;

public class OrderScanInfo implements Serializable {

    private String receiver_address;
    private String receiver_city;
    private String receiver_county;
    private String receiver_mobile;
    private String receiver_name;
    private String receiver_province;
    private String sender_address;
    private String sender_city;
    private String sender_county;
    private String sender_mobile;
    private String sender_province;

    public String getReceiver_address() {
        return receiver_address;
    }

    public String getReceiver_city() {
        return receiver_city;
    }

    public String getReceiver_county() {
        return receiver_county;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_province() {
        return receiver_province;
    }

    public String getSender_address() {
        return sender_address;
    }

    public String getSender_city() {
        return sender_city;
    }

    public String getSender_county() {
        return sender_county;
    }

    public String getSender_mobile() {
        return sender_mobile;
    }

    public String getSender_province() {
        return sender_province;
    }
}
