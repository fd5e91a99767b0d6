package com.prisalin.ralvodex.function.main.manager;

/**
 * <p>
 * Description：请求回调接口
 * <p>
 */
public interface HttpCallbackModelListener<T> {
    /**
     * 请求成功
     *
     * @param response 响应返回的对象
     */
    void onFinish(T response);

    /**
     * 请求异常
     *
     * @param e exception
     */
    void onError(Exception e);
}
