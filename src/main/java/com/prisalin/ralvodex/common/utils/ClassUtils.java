package com.prisalin.ralvodex.common.utils;

/**
 * 与 common.util.GenericTypes 为同一个泛型工具类，供以此名引用的调用方使用
 */
public class ClassUtils extends com.prisalin.ralvodex.common.util.GenericTypes {
}
