package com.calvorio.appset.util;

/**
 * 字符串工具（isEmpty、isNumeric）：与主应用 StringUtils 同一实现
 */
public class StringUtils extends com.prisalin.ralvodex.common.utils.StringUtils {
}
