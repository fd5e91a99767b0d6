package com.prisalin.ralvodex.common.utils;

/**
 * 与 CommonUtil 为同一个通用工具类，供以此名引用的调用方使用
 */
public class AppUtils2 extends CommonUtil {
}
