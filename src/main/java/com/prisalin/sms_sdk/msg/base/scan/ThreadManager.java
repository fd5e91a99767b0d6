package com.prisalin.sms_sdk.msg.base.scan;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池：单线程池用于按顺序执行的任务（扫码解码、读通讯录）。
 * shutdown 后再次 execute 会新建线程池。
 */
public class ThreadManager {

    private static final ThreadPoolProxy SINGLE_POOL = new ThreadPoolProxy();

    public static ThreadPoolProxy getSinglePool() {
        return SINGLE_POOL;
    }

    public static class ThreadPoolProxy {
        private ExecutorService mPool;

        public synchronized void execute(Runnable runnable) {
            if (mPool == null || mPool.isShutdown()) {
                mPool = Executors.newSingleThreadExecutor();
            }
            mPool.execute(runnable);
        }

        public synchronized void shutdown() {
            if (mPool != null && !mPool.isShutdown()) {
                mPool.shutdownNow();
            }
        }
    }
}
