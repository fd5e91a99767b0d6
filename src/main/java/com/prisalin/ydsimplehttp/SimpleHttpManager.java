package com.prisalin.ydsimplehttp;

import com.alibaba.fastjson.JSON;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.ydsimplehttp.net.SimpleNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 网关请求：按 action/appid/data/req_time/version 组装请求体，发往 YdLocalConfigManage 中配置的网关地址
 */
public class SimpleHttpManager {
    private static volatile SimpleHttpManager instance;
    private final SimpleNet simpleNet = new SimpleNet();

    private SimpleHttpManager() {
    }

    public static SimpleHttpManager getInstance() {
        if (instance == null) {
            synchronized (SimpleHttpManager.class) {
                if (instance == null) {
                    instance = new SimpleHttpManager();
                }
            }
        }
        return instance;
    }

    public <T> void post(Map<String, Object> params, String action, String version, Class<T> clazz, SimpleNet.HttpHandler<T> handler) {
        YdLocalConfigManage config = YdLocalConfigManage.getInstance();
        if (!config.isInit()) {
            handler.onFailure("-1", "请先初始化YdLocalConfig");
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("action", action);
        body.put("appid", config.getAppId());
        body.put("data", params == null ? new HashMap<String, Object>() : params);
        body.put("req_time", System.currentTimeMillis());
        body.put("version", version);
        simpleNet.postJson(config.getUrl(), JSON.toJSONString(body), clazz, handler);
    }
}
