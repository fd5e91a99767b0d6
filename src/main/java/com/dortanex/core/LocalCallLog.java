package com.dortanex.core;

/**
 * 一条本地通话记录
 */
public class LocalCallLog {
    public String peerNum;
    public LOCAL_CALL_STATE state;
    // 开始时间（毫秒）
    public long startTime;
    // 时长（毫秒）
    public int duration;
}
