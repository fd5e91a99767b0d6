package com.prisalin.hybrid.http;

import com.prisalin.hybrid.http.interceptor.DefalutH5LocalNetInterceptor;

/**
 * H5 本地网络请求的配置
 */
public class H5LocalNetManager {
    private static volatile H5LocalNetManager instance;
    private volatile DefalutH5LocalNetInterceptor netInterceptor;

    private H5LocalNetManager() {
    }

    public static H5LocalNetManager getInstance() {
        if (instance == null) {
            synchronized (H5LocalNetManager.class) {
                if (instance == null) {
                    instance = new H5LocalNetManager();
                }
            }
        }
        return instance;
    }

    public void setNetInterceptor(DefalutH5LocalNetInterceptor netInterceptor) {
        this.netInterceptor = netInterceptor;
    }

    public DefalutH5LocalNetInterceptor getNetInterceptor() {
        return netInterceptor;
    }
}
