package com.prisalin.hybrid;

/**
 * 混合应用常量配置
 */
public interface HybridConstants {

    // load H5 Url Intent Ext Key
    String INTENT_H5_URL = "h5Url";
    String INTENT_ACTION = "isAction";
    String INTENT_OPTIONS = "options";

    //是否开启透传
    String INTENT_DIRECT = "direct_push";

    // 平台：h5
    String PLATFORM_H5 = "h5";
    // 平台：weex
    String PLATFORM_WEEX = "weex";
    // 平台：native
    String PLATFORM_NATIVE = "native";

    // 远程配置的key
    String REMOTE_CONFIG_ROUTER= "router";

    // 远程配置的key
    String REMOTE_CONFIG_ROUTER_TYPE = "type";

    // 远程配置的key
    String REMOTE_CONFIG_ROUTER_JS = "js";

    // 远程配置的key
    String REMOTE_CONFIG_ROUTER_PAGES = "pages";

    String CHAR_ONLINE = "/online/";

    String CHAR_XG = "/";

    String CHAR_HTTP = "http";

    String CHAR_HTTPS = "https";

    // js
    String SUFFIX_JS = ".js";

    // css
    String SUFFIX_CSS = ".css";

}
