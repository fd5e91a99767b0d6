package com.prisalin.ralvodex.function.iplist;

import java.util.List;

public class IpBean {

    private List<String> ips;

    public List<String> getIps() {
        return ips;
    }
}
