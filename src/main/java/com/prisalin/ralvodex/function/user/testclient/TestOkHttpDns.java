/*
 * OkHttp Dns that, in the production environment, resolves "pxapi.courier.example" to the address
 * stored under "newSingleTest" and leaves every other host to the system resolver. The stored
 * value is read on each lookup, so a change applies to the next connection.
 */
package com.prisalin.ralvodex.function.user.testclient;

import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.iplist.IpListManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class TestOkHttpDns implements Dns {
    private static final Dns SYSTEM = Dns.SYSTEM;
    private IpListManager mIpListManager;


    private TestOkHttpDns() {
        mIpListManager = IpListManager.getInstance();
    }

    private static TestOkHttpDns instance;

    /**
     * Created on the first call and reused after that.
     */
    public static TestOkHttpDns getInstance() {
        if (instance == null) {
            instance = new TestOkHttpDns();
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (StringUtils.equals(ConfigReader.environment, "PRO_ENVIRONMENT")) {
            final String singleTest = SPController.getInstance().getValue("newSingleTest", "203.0.113.35");
            if (hostname.equals("pxapi.courier.example")) {
                // The stored value is resolved by the system resolver, so it can be an IP literal
                // or a hostname.
                return SYSTEM.lookup(singleTest);
            } else {
                return SYSTEM.lookup(hostname);
            }
        } else {
            return SYSTEM.lookup(hostname);
        }
    }
}
