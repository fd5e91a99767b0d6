package com.dortanex.core;

/**
 * SDK 日志级别
 */
public enum SVSDK_LOG_LEVEL {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
