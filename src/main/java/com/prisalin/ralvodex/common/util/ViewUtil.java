package com.prisalin.ralvodex.common.util;

/**
 * 与 ViewUtils 为同一个 View 工具类，供以此名引用的调用方使用
 */
public class ViewUtil extends ViewUtils {
}
