package com.milavan.sdk.taking.neworders.tool;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls back on the UI thread at a fixed interval until cancelled.
 */
public class CountDownTicker {

    public interface Callback {
        void onTick();
    }

    private final Callback callback;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                callback.onTick();
                handler.postDelayed(this, interval);
            }
        }
    };

    public CountDownTicker(Callback callback, long interval) {
        this.callback = callback;
        this.interval = interval;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, interval);
        }
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
