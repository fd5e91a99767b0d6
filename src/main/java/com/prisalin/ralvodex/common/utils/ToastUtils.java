package com.prisalin.ralvodex.common.utils;

/**
 * 与 UIUtils 为同一个工具类，供以此名引用的调用方使用
 */
public class ToastUtils extends UIUtils {
}
