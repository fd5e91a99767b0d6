package com.prisalin.ralvodex.common.util;

/**
 * 与 common.utils.FileUtils 为同一个文件工具类，供以此名引用的调用方使用
 */
public class FileUtils extends com.prisalin.ralvodex.common.utils.FileUtils {
}
