package com.milavan.wireless.locus.transfer;

/**
 * 上传结果回调
 */
public interface ITransferCallback {
    void onSuccess(String topic, String requestId, String param);

    void onFail(String message, String topic, String requestId, String param);
}
