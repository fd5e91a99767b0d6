package com.prisalin.ralvodex.function.user.bean;

public class TestNetBean {

    private String ip;
    private String delay;

    public TestNetBean(String ip, String delay) {
        this.ip = ip;
        this.delay = delay;
    }

    public String getIp() {
        return ip;
    }
}
