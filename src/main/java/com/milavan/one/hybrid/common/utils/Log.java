package com.milavan.one.hybrid.common.utils;

import com.milavan.android.log.CNLog;
import com.milavan.one.hybrid.WeexSDKManager;

/**
 * Hybrid 模块的日志：debug 输出只在调试模式下有，错误总是记录
 */
public class Log {

    public static void d(String tag, String msg) {
        if (WeexSDKManager.getInstance().isDebug()) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        CNLog.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        CNLog.e(tag, t);
    }
}
