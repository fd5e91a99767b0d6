// Stand-in for the SensorsFocus in-app pop-up SDK (com.sensorsdata.sf): the client for the pop-up
// plan server, one per server URL.
package com.sensorsdata.sf.core.http;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestHelper {
    private static final Map<String, HttpRequestHelper> INSTANCES = new HashMap<>();

    private String serverUrl;

    private HttpRequestHelper(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public static synchronized HttpRequestHelper shareInstance(String serverUrl) {
        HttpRequestHelper helper = INSTANCES.get(serverUrl);
        if (helper == null) {
            helper = new HttpRequestHelper(serverUrl);
            INSTANCES.put(serverUrl, helper);
        }
        return helper;
    }
}
