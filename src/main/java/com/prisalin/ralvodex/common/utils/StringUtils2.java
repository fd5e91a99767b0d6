package com.prisalin.ralvodex.common.utils;

/**
 * 与 common.util.StringUtils2 为同一个字符串工具类，供以此名引用的调用方使用
 */
public class StringUtils2 extends com.prisalin.ralvodex.common.util.StringUtils2 {
}
