package com.prisalin.ralvodex.common.util;

/**
 * 与 common.utils.LogUtils 为同一个日志工具类，供以此名引用的调用方使用
 */
public class LogUtils extends com.prisalin.ralvodex.common.utils.LogUtils {
}
