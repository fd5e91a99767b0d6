package com.prisalin.ralvodex.function.sign.bean;

public class Grouping {

    private String group;

    private String mobile;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
