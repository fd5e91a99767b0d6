package com.prisalin.ralvodex.receiveModule.order.model;

public class PostOfficeInfo {
    private String name;
    private String sid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
