package com.evrovel.www.fastscanlibrary.api;

/**
 * 绑定设备查询、换绑的结果
 *
 * @param <T> 结果数据类型
 */
public interface BindListCallBack<T> {
    void onSuccess(String code, String msg, T result, String endTime);

    void onFailure(String errcode, String message, String result);
}
