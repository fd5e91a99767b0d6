package com.prisalin.ralvodex.receiveModule.order.model;

public class DFBean {
    private double value;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
