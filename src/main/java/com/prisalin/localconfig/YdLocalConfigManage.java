package com.prisalin.localconfig;

import android.app.Application;

/**
 * 本地基础配置：保存 Application、网关地址、appId、appKey 与设备号，供配置中心、路由、H5 容器读取
 */
public class YdLocalConfigManage {
    private static volatile YdLocalConfigManage instance;
    private Application application;
    private String url;
    private String appId;
    private String appKey;
    private String deviceId;
    private boolean init;

    private YdLocalConfigManage() {
    }

    public static YdLocalConfigManage getInstance() {
        if (instance == null) {
            synchronized (YdLocalConfigManage.class) {
                if (instance == null) {
                    instance = new YdLocalConfigManage();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化本地配置
     *
     * @param application Application
     * @param url         网关地址
     * @param appId       网关 appId
     * @param appKey      应用 appKey
     * @param deviceId    设备号
     */
    public void initConfig(Application application, String url, String appId, String appKey, String deviceId) {
        if (application == null) {
            throw new IllegalArgumentException("application不能为空");
        }
        this.application = application;
        this.url = url;
        this.appId = appId;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.init = true;
    }

    public boolean isInit() {
        return init;
    }

    public Application getApplication() {
        return application;
    }

    public String getUrl() {
        return url;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
