package com.prisalin.ralvodex.common.util;

import com.prisalin.ralvodex.common.utils.LogUtils;

/**
 * 与 common.utils.LogUtils 为同一个日志工具类，供以此名引用的调用方使用
 */
public class LogUtils2 extends LogUtils {
}
