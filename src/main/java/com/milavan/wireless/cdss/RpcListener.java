package com.milavan.wireless.cdss;

/**
 * Rpc 请求结果
 */
public interface RpcListener {

    void onSuccess(String response);

    void onFail(String errorCode, String errorMsg);
}
