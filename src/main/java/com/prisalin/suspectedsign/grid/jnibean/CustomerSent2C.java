/*
 * One result of the native call in Java2C: the number of an order judged to be signed for on the
 * customer's behalf.
 */
package com.prisalin.suspectedsign.grid.jnibean;

/**
 * 疑似代签单
 */
public class CustomerSent2C {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
