package com.prisalin.ralvodex.function.user.bean;

public class SelecetServerBean {

    private String serverName;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
