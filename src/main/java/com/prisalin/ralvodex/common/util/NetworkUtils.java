package com.prisalin.ralvodex.common.util;

/**
 * 与 common.utils.NetWorkUtil 为同一个网络状态工具类，供以此名引用的调用方使用
 */
public class NetworkUtils extends com.prisalin.ralvodex.common.utils.NetWorkUtil {
}
