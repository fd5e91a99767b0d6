/*
 * Hands a result or an exception from any thread to the main thread. doSuccess and doFail post a
 * Message whose what code, 0 or 1, makes the handler call the listener's onFinish or onError with
 * msg.obj.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ResponseCall<T> {
    private Handler mHandler;

    public ResponseCall(Context context, HttpCallbackModelListener listener) {
        Looper looper = context.getMainLooper();
        // The handler is bound to the main looper, so listener callbacks always run on the UI
        // thread, whichever thread called doSuccess or doFail.
        mHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    if (listener != null) {
                        listener.onFinish(msg.obj);
                    }
                } else if (msg.what == 1) {
                    if (listener != null) {
                        listener.onError((Exception) msg.obj);
                    }
                }
            }
        };
    }

    public void doSuccess(T t) {
        Message message = Message.obtain();
        message.obj = t;
        message.what = 0;
        mHandler.sendMessage(message);
    }

    public void doFail(Exception e) {
        Message message = Message.obtain();
        message.obj = e;
        message.what = 1;
        mHandler.sendMessage(message);
    }
}
