package com.dortanex.core;

/**
 * 通话状态
 */
public enum CALL_STATE {
    // 空闲
    IDLE,
    // 呼出中
    CALLING,
    // 呼出后对方振铃
    CALLRINGING,
    // 来电振铃
    RINGING,
    // 通话中
    TALKING,
    // 挂断中
    HANGUPING
}
