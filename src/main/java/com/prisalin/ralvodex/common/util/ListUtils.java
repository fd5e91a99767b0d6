package com.prisalin.ralvodex.common.util;

/**
 * 与 common.utils.ListUtils 为同一个集合工具类，供以此名引用的调用方使用
 */
public class ListUtils extends com.prisalin.ralvodex.common.utils.ListUtils {
}
