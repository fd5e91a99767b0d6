package com.milavan.wireless.cdss.core;

import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * CDSS 的后台线程：所有任务在一个线程上依次执行，任务抛出的异常只记日志
 */
public class DoradoExecutorService {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "dorado-executor");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(final Runnable runnable) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    CDSSLogger.e("EXECUTOR", "task error", t);
                }
            }
        });
    }
}
