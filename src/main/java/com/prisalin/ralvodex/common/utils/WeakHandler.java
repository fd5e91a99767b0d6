package com.prisalin.ralvodex.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 页面用的 Handler：未指定 Looper 时取当前线程的 Looper，没有则用主线程的；
 * 消息交给构造时传入的回调或子类的 handleMessage 处理
 */
public class WeakHandler extends Handler {

    public WeakHandler() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), null);
    }

    public WeakHandler(Handler.Callback callback) {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper) {
        this(looper, null);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
