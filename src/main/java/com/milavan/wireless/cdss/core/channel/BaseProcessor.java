package com.milavan.wireless.cdss.core.channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 信道回调的公共处理：由请求 key 找回 Topic 和 requestId，通知 ChannelResponseListener，失败时告警
 */
public abstract class BaseProcessor {

    private final Map<String, String> phases = new ConcurrentHashMap<String, String>();

    public static class RequestInfo {
        public String requestId;
        public String[] topics;
    }

    /**
     * 记下请求所处阶段（init、sequence、data、upward、uninit），失败告警时使用
     */
    public void putPhase(String requestKey, String phase) {
        if (requestKey != null && phase != null) {
            phases.put(requestKey, phase);
        }
    }

    /**
     * key 不含 SEP2 或为 null 时字段为 null
     */
    protected RequestInfo getRequestInfo(String key) {
        RequestInfo info = new RequestInfo();
        if (key != null) {
            int index = key.lastIndexOf(Channel.SEP2);
            if (index >= 0) {
                String topics = key.substring(0, index);
                info.topics = topics.split(Channel.SEP1);
                info.requestId = key.substring(index + Channel.SEP2.length());
            }
        }
        return info;
    }

    /**
     * 只涉及一个 Topic 的请求通知该 Topic 的 ChannelResponseListener
     */
    protected void callListener(String key, boolean success, String errorCode) {
        RequestInfo info = getRequestInfo(key);
        String phase = key == null ? null : phases.remove(key);
        if (info.topics != null && info.topics.length == 1) {
            String topic = info.topics[0];
            if (success) {
                ChannelContainer.getChannelResponseListener(topic).onSuccess(topic, info.requestId, "");
            } else {
                ChannelContainer.getChannelResponseListener(topic).onFail(topic, errorCode, info.requestId, "");
            }
        }
        if (!success) {
            alarm(info.requestId, errorCode, phase);
        }
    }

    protected abstract void alarm(String requestId, String errorCode, String phase);
}
