package com.prisalin.ralvodex.receiveModule.order.model;

public class DFBean {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
