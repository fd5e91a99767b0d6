package com.prisalin.ralvodex.common.helper;

/**
 * 与 common.helper.CheckHelper 为同一个校验工具类，供以此名引用的调用方使用
 */
public class ValidateUtils extends com.prisalin.ralvodex.common.helper.CheckHelper {
}
