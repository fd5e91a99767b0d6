package com.ralvodex.print.util;

/**
 * 打印库的字符串工具：与主应用共用同一实现（isEmpty、strNotNull、equals）
 */
public class StringUtils extends com.prisalin.ralvodex.common.utils.StringUtils {
}
