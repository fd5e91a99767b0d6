package com.prisalin.ralvodex.common.util;

/**
 * 与 common.utils.ShareUtil 为同一个分享工具类，供以此名引用的调用方使用
 */
public class ShareUtils extends com.prisalin.ralvodex.common.utils.ShareUtil {
}
