package com.prisalin.ydx5webview.jsbridge;

import com.prisalin.ydx5webview.jsbridge.config.InitConfig;

/**
 * H5 SDK 全局配置入口
 */
public class H5SdkEngine {
    private static volatile H5SdkEngine instance;
    private volatile InitConfig initConfig;

    private H5SdkEngine() {
    }

    public static H5SdkEngine getInstance() {
        if (instance == null) {
            synchronized (H5SdkEngine.class) {
                if (instance == null) {
                    instance = new H5SdkEngine();
                }
            }
        }
        return instance;
    }

    public void initialize(InitConfig config) {
        this.initConfig = config;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }
}
