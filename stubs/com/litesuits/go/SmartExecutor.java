// Stand-in for LiteGo SmartExecutor: a thread pool of coreSize threads with a queue of
// queueSize waiting tasks. The default sizes are one thread per processor and 32 waiting tasks
// per thread.
package com.litesuits.go;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SmartExecutor {

    private final ThreadPoolExecutor pool;

    public SmartExecutor() {
        this(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().availableProcessors() * 32);
    }

    public SmartExecutor(int coreSize, int queueSize) {
        pool = new ThreadPoolExecutor(coreSize, coreSize, 5, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(queueSize));
        pool.allowCoreThreadTimeOut(true);
    }

    public Future<?> submit(Runnable task) {
        return pool.submit(task);
    }
}
