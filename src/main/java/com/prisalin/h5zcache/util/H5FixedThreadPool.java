package com.prisalin.h5zcache.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 离线包拷贝、解压使用的固定线程池
 */
public class H5FixedThreadPool {
    private static volatile H5FixedThreadPool instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private H5FixedThreadPool() {
    }

    public static H5FixedThreadPool getInstance() {
        if (instance == null) {
            synchronized (H5FixedThreadPool.class) {
                if (instance == null) {
                    instance = new H5FixedThreadPool();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
