// Stand-in for the UT analytics task scheduler (shipped with a shortened name): one shared
// scheduled executor; a() hands it out, a(previous, task, delay) cancels the previous task and runs
// the new one after the delay.
package com.alibaba.analytics.a;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class n {

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    public static ScheduledExecutorService a() {
        return EXECUTOR;
    }

    public static ScheduledFuture<?> a(ScheduledFuture<?> previous, Runnable task, long delayMillis) {
        if (previous != null) {
            previous.cancel(true);
        }
        return EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
