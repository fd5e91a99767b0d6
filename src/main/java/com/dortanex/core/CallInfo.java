package com.dortanex.core;

/**
 * 当前通话信息
 */
public class CallInfo {
    public String callId;
}
