package com.prisalin.ralvodex.common.util;

/**
 * 与 common.utils.IOUtils 为同一个流工具类，供以此名引用的调用方使用
 */
public class IoUtils extends com.prisalin.ralvodex.common.utils.IOUtils {
}
