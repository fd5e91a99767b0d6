package com.prisalin.ralvodex.receiveModule.order.model;

public class CODBean {
    private String pay;
    private String value;

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
