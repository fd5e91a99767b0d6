package com.prisalin.h5cache;

import com.prisalin.h5cache.interceptor.WebResInterceptor;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * H5 资源缓存入口：页面的 GET 资源请求依次经过已添加的拦截器，
 * 某个拦截器返回响应即命中缓存，全部放行时返回 null，由 WebView 自行加载
 */
public class HybridCacheManager {
    private static volatile HybridCacheManager instance;
    private final List<WebResInterceptor> interceptors = new CopyOnWriteArrayList<>();

    private HybridCacheManager() {
    }

    public static HybridCacheManager getInstance() {
        if (instance == null) {
            synchronized (HybridCacheManager.class) {
                if (instance == null) {
                    instance = new HybridCacheManager();
                }
            }
        }
        return instance;
    }

    public HybridCacheManager addCacheInterceptor(WebResInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public WebResourceResponse interceptWebResRequest(WebResourceRequest request) {
        if (request == null || request.getUrl() == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        String scheme = request.getUrl().getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return null;
        }
        Map<String, String> headers = request.getRequestHeaders() == null
                ? new HashMap<String, String>() : request.getRequestHeaders();
        return new RealChain(0, request.getUrl().toString(), headers).proceed(request.getUrl().toString(), null);
    }

    private final class RealChain implements WebResInterceptor.Chain {
        private final int index;
        private final String url;
        private final Map<String, String> headers;

        RealChain(int index, String url, Map<String, String> headers) {
            this.index = index;
            this.url = url;
            this.headers = headers;
        }

        @Override
        public String getRequestUrl() {
            return url;
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return headers;
        }

        @Override
        public WebResourceResponse proceed(String newUrl, Map<String, String> extHeaders) {
            if (index >= interceptors.size()) {
                return null;
            }
            Map<String, String> nextHeaders = new HashMap<>(headers);
            if (extHeaders != null) {
                nextHeaders.putAll(extHeaders);
            }
            RealChain next = new RealChain(index + 1, newUrl == null ? url : newUrl, nextHeaders);
            return interceptors.get(index).intercept(next);
        }
    }
}
