package com.milavan.login.service.callback;

/**
 * 一步操作的结果：成功时的数据，或错误码和信息
 */
public interface Action<T> {

    void onAction(T data);

    void onFail(String code, String message);
}
