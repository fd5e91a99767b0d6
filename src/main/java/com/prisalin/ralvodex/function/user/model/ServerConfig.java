/*
 * Holds a server name and a boolean check flag, exposed through plain getters and setters with no
 * other logic.
 */
package com.prisalin.ralvodex.function.user.model;

public class ServerConfig {
    //    serverName – 服务器名称  check – true标识
    private String serverName;
    private boolean check;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
