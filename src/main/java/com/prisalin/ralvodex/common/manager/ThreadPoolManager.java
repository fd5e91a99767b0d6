package com.prisalin.ralvodex.common.manager;

/**
 * 与 ThreadManager 为同一个线程池管理类，供以此名引用的调用方使用
 */
public class ThreadPoolManager extends ThreadManager {
}
