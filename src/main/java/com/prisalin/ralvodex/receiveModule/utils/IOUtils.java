package com.prisalin.ralvodex.receiveModule.utils;

/**
 * 揽件模块的流关闭工具，与 common.utils.IOUtils 相同
 */
public class IOUtils extends com.prisalin.ralvodex.common.utils.IOUtils {
}
