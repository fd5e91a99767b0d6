package com.prisalin.ralvodex.common.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：短任务池与单线程池，被关闭后再次获取时重新创建
 */
public class ThreadManager {

    private static ExecutorService mShortPool;
    private static ExecutorService mSinglePool;

    /**
     * 执行短时间任务的线程池
     */
    public static synchronized ExecutorService getShortPool() {
        if (mShortPool == null || mShortPool.isShutdown()) {
            mShortPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);
        }
        return mShortPool;
    }

    /**
     * 按顺序执行任务的单线程池
     */
    public static synchronized ExecutorService getSinglePool() {
        if (mSinglePool == null || mSinglePool.isShutdown()) {
            mSinglePool = Executors.newSingleThreadExecutor();
        }
        return mSinglePool;
    }
}
