package com.prisalin.ralvodex.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在子线程或主线程执行任务
 */
public class ThreadUtils {

    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static void runOnSubThread(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }
}
