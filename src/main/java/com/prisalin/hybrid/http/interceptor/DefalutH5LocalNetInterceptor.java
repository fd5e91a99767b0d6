package com.prisalin.hybrid.http.interceptor;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.hybrid.http.H5RequestParams;

/**
 * H5 本地网络请求的默认拦截：页面没有指定 Content-Type 时按参数类型和字符集补上
 */
public class DefalutH5LocalNetInterceptor {

    public void intercept(H5RequestParams params, JSONObject headers) {
        for (String key : headers.keySet()) {
            if ("content-type".equalsIgnoreCase(key)) {
                return;
            }
        }
        headers.put("Content-Type", params.getParamType() + ";" + params.getCharset());
    }
}
