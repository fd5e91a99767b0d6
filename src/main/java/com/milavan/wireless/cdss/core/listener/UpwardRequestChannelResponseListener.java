package com.milavan.wireless.cdss.core.listener;

import com.milavan.wireless.cdss.utils.CDSSLogger;

/**
 * 未注册监听器的 Topic 使用的默认监听器：只记日志
 */
public class UpwardRequestChannelResponseListener implements ChannelResponseListener {

    @Override
    public void onSuccess(String topic, String requestId, String response) {
        CDSSLogger.i("UPWARD", "request success, topic={}, requestId={}", topic, requestId);
    }

    @Override
    public void onFail(String topic, String errorCode, String requestId, String response) {
        CDSSLogger.w("UPWARD", "request fail, topic={}, errorCode={}, requestId={}", topic, errorCode, requestId);
    }
}
