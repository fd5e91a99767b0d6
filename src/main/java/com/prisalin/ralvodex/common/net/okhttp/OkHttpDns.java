/*
 * Resolves hostnames for OkHttp. Outside the production environment it defers to the system
 * resolver. In production it steers lookups to an address stored under newSingle, and asks
 * IpListManager to refresh that address when none is stored.
 */
package com.prisalin.ralvodex.common.net.okhttp;

import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.iplist.IpListManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * @ClassName: OkHttpDns
 * @Description:OkHttpDns
 *
 */


public class OkHttpDns implements Dns {
    private static final Dns SYSTEM = Dns.SYSTEM;
    private static   OkHttpDns instance;
    private IpListManager mIpListManager = IpListManager.getInstance();
    private OkHttpDns() {
    }

    /**
     * Lazily created single instance shared by every caller.
     */
    public static OkHttpDns getInstance() {
        if (instance == null) {
            instance = new OkHttpDns();
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if(StringUtils.equals(ConfigReader.environment, "PRO_ENVIRONMENT")) {
            String newIp = SPController.getInstance().getValue("newSingle", "");
            // With no stored address, a refresh starts (a full list fetch when newData is empty, a
            // ping of the stored list otherwise), and this lookup falls back to the system
            // resolver.
            if(StringUtils.isEmpty(newIp)) {//如果为空说明获取指定ip失败，那么重新获取一次
                String ipList = SPController.getInstance().getValue("newData", "");
                if(StringUtils.isEmpty(ipList)) {
                    mIpListManager.getNewIpList();
                } else {
                    mIpListManager.getNewPingListIp(ipList);
                }
                return SYSTEM.lookup(hostname);
            } else {
                if(hostname.equals("print-api.example")) {
                    String ip = SPController.getInstance().getValue("newSingle", "203.0.113.35");

                    // The stored value is given to the system resolver as if it were a hostname;
                    // an IP literal comes back as itself.
                    return SYSTEM.lookup(ip);
                }  else if(hostname.equals("main-api.example" )) {
                    return SYSTEM.lookup(newIp);
                }
                else {
                    // Every host other than the two named ones resolves to the same stored
                    // address.
                    return  Arrays.asList(InetAddress.getAllByName(newIp));
                }

            }
        } else {
            return SYSTEM.lookup(hostname);
        }
    }


}
