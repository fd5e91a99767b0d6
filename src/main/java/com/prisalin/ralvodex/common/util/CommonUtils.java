package com.prisalin.ralvodex.common.util;

/**
 * 与 CommonUtils2 为同一个通用工具类，供以此名引用的调用方使用
 */
public class CommonUtils extends CommonUtils2 {
}
