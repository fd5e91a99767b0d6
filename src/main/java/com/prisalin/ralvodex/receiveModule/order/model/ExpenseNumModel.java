package com.prisalin.ralvodex.receiveModule.order.model;

public class ExpenseNumModel {
    private String freight;
    private String name;
    private String other;

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
