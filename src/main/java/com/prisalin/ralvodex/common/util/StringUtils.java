package com.prisalin.ralvodex.common.util;

/**
 * 与 common.utils.StringUtils 为同一个字符串工具类，供以此名引用的调用方使用
 */
public class StringUtils extends com.prisalin.ralvodex.common.utils.StringUtils {
}
