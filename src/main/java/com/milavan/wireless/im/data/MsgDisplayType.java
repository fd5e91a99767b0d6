package com.milavan.wireless.im.data;

/**
 * 消息的展示方式：FLIGHT 为会话中的气泡消息
 */
public enum MsgDisplayType {
    FLIGHT
}
