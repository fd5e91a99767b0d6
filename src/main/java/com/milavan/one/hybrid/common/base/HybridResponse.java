package com.milavan.one.hybrid.common.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回给 Weex / H5 的结果：是否成功、错误码、信息和数据
 */
public class HybridResponse<T> {

    public boolean success;

    public String code;

    public String message;

    public T data;

    public HybridResponse() {
    }

    public HybridResponse(boolean success) {
        this.success = success;
    }

    public HybridResponse(boolean success, String code, String message, T data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static HybridResponse newSuccessResponse() {
        return new HybridResponse(true);
    }

    public static <D> HybridResponse<D> newSuccessResponse(D data) {
        return new HybridResponse<>(true, null, null, data);
    }

    /**
     * data 为只含一个键值的对象
     */
    public static HybridResponse<Map<String, Object>> newSuccessResponseWithKV(String key, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        return newSuccessResponse(data);
    }

    public static HybridResponse newFailResponse(int code, String message) {
        return newFailResponse(String.valueOf(code), message);
    }

    public static HybridResponse newFailResponse(String code, String message) {
        return new HybridResponse(false, code, message, null);
    }
}
