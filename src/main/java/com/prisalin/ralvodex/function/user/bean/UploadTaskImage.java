/*
 * Serializable pair of a number string and an order picture string, with plain getters and setters
 * and no validation, so both fields stay null until set.
 */
package com.prisalin.ralvodex.function.user.bean;

import java.io.Serializable;

public class UploadTaskImage implements Serializable {
    private String number;
    private String order_pic;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOrder_pic() {
        return order_pic;
    }

    public void setOrder_pic(String order_pic) {
        this.order_pic = order_pic;
    }
}
