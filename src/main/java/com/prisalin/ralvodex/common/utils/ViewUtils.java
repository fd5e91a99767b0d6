package com.prisalin.ralvodex.common.utils;

/**
 * 与 common.util.ViewUtils 为同一个 View 工具类，供以此名引用的调用方使用
 */
public class ViewUtils extends com.prisalin.ralvodex.common.util.ViewUtils {
}
