package com.evrovel.www.fastscanlibrary.api;

/**
 * 极速扫描激活结果
 */
public interface Active {
    void onSuccess();

    /**
     * @param code 激活服务返回的状态码，或本地失败时的 "-1"、"fastscan"
     */
    void onFailure(String code, String msg);
}
