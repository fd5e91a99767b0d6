package com.milavan.sdk;

import com.milavan.sdk.common.util.Log;

/**
 * Logs an uncaught crash with the SDK's state before the crash goes on to the handler that was in
 * place.
 */
class CrashReporter {

    private static boolean installed;

    static synchronized void initCrashReporter() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("CrashReporter", "crash in " + thread.getName() + ", sdk " + CourierSDK.instance().getSdkVersion()
                        + ", channel " + CourierSDK.instance().getChannel(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
