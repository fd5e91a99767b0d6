/*
 * Minimal client summary of an id, a name and a head colour, each a string with a getter and a
 * setter. There is no validation, and without equals or hashCode, instances compare by reference.
 */
package com.prisalin.ralvodex.function.myClient.model;

public class CustomerBrief {

    private String custId;
    private String name;
    private String headColor;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getName() {
        return name;
    }

    public String getHeadColor() {
        return headColor;
    }

    public void setHeadColor(String headColor) {
        this.headColor = headColor;
    }

    public void setName(String name) {
        this.name = name;
    }
}
