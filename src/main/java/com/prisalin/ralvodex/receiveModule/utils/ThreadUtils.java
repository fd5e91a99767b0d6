package com.prisalin.ralvodex.receiveModule.utils;

/**
 * 揽件模块的线程工具类：子线程执行与主线程执行，与 common.utils.ThreadUtils 相同
 */
public class ThreadUtils extends com.prisalin.ralvodex.common.utils.ThreadUtils {
}
