package com.prisalin.ralvodex.receiveModule.utils;

/**
 * 揽件模块的日志工具类，与 common.utils.LogUtils 相同
 */
public class LogUtils extends com.prisalin.ralvodex.common.utils.LogUtils {
}
