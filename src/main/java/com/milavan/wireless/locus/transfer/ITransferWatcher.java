package com.milavan.wireless.locus.transfer;

/**
 * 轨迹数据的上传通道
 */
public interface ITransferWatcher {
    void init();

    /**
     * 当前绑定的用户，未绑定时为 null
     */
    String getUserId();

    void setCallback(ITransferCallback callback);

    /**
     * 上传数据，结果经 callback 按 requestId 返回
     */
    void notifyUpload(String topic, String data, String requestId);
}
