package com.prisalin.ralvodex.common.utils;

/**
 * 与 ListUtils 为同一个集合工具类，供以此名引用的调用方使用
 */
public class CollectionUtils extends ListUtils {
}
