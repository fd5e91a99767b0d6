package com.prisalin.ralvodex.receiveModule.order.model;

public class AlipayInfo {
    private String cert_no;
    private String user_name;

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
