package com.ralvodex.print.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把消息交给构造时传入的 Handler.Callback 处理的 Handler（不传 Looper 时在主线程）
 */
public class WeakHandlerNew extends Handler {

    private final Handler.Callback mCallback;

    public WeakHandlerNew(Handler.Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public WeakHandlerNew(Looper looper, Handler.Callback callback) {
        super(looper);
        mCallback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mCallback != null) {
            mCallback.handleMessage(msg);
        }
    }
}
