package com.prisalin.ralvodex.receiveModule.order.model;

public class CODBean {
    private Integer pay;
    private Double value;

    public Integer getPay() {
        return pay;
    }

    public void setPay(Integer pay) {
        this.pay = pay;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
