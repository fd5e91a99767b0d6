/*
 * Interceptor contract for web resources: intercept reads the Chain's URL and headers and may call
 * proceed with a new URL and extra headers.
 */
package com.prisalin.h5cache.interceptor;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

/**
 * 拦截器接口
 */
public interface WebResInterceptor {
    interface Chain {
        String getRequestUrl();
        Map<String, String> getRequestHeaders();
        WebResourceResponse proceed(String newUrl, Map<String, String> extHeaders);
    }

    WebResourceResponse intercept(Chain chain);
}
