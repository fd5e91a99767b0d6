package com.milavan.wireless.cdss.comon.limiter;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 防抖：同一 key 在 interval 毫秒内多次 apply 只执行最后一次，于首次 apply 后 interval 毫秒在主线程执行
 */
public class NextLimiter {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final int interval;

    private final Map<String, Runnable> pending = new HashMap<String, Runnable>();

    public NextLimiter(int interval) {
        this.interval = interval;
    }

    public void apply(final String key, Runnable runnable) {
        synchronized (pending) {
            boolean scheduled = pending.containsKey(key);
            pending.put(key, runnable);
            if (scheduled) {
                return;
            }
        }
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                Runnable next;
                synchronized (pending) {
                    next = pending.remove(key);
                }
                if (next != null) {
                    next.run();
                }
            }
        }, interval);
    }
}
