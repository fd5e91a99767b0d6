package com.milavan.sdk.router.config;

/**
 * Where the routed pages live.
 */
public class RouterConfig {

    public static final String HANDLE_WEEX = "cp://weex";
    public static final String HANDLE_H5 = "cp://h5";

    public static final String WEEX_HOST_ONLINE = "http://h5.m.taobao.com/";
    public static final String WEEX_HOST_DAILY = "http://h5.waptest.taobao.com/";
    public static final String WEEX_HOST_PRE_ONLINE = "http://h5.wapa.taobao.com/";

    /**
     * The route key of a url: "taking_home?tab=x" and "cp://taking_home" give "taking_home".
     */
    public static String toKey(String url) {
        if (url == null) {
            return null;
        }
        String key = url;
        int q = key.indexOf('?');
        if (q >= 0) {
            key = key.substring(0, q);
        }
        int s = key.indexOf("://");
        if (s >= 0) {
            key = key.substring(s + 3);
        }
        return key;
    }
}
