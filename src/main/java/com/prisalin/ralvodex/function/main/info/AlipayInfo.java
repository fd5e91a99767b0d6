package com.prisalin.ralvodex.function.main.info;

public class AlipayInfo {

    private String cert_no;
    private String user_name;

    public String getCert_no() {
        return cert_no;
    }

    public String getUser_name() {
        return user_name;
    }
}
