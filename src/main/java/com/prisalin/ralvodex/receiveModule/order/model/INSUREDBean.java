package com.prisalin.ralvodex.receiveModule.order.model;

public class INSUREDBean {
    private Double pay;
    private Double value;

    public Double getPay() {
        return pay;
    }

    public void setPay(Double pay) {
        this.pay = pay;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
