package com.milavan.wireless.cdss;

/**
 * Topic 一轮数据同步完成
 */
public interface DataSyncFinishListener {
    void onFinish(String topic);
}
