package com.prisalin.ralvodex.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 与 common.utils.WeakHandler 为同一个 Handler 封装，供以此名引用的调用方使用
 */
public class SafeHandler extends com.prisalin.ralvodex.common.utils.WeakHandler {

    public SafeHandler() {
        super();
    }

    public SafeHandler(Handler.Callback callback) {
        super(callback);
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }
}
