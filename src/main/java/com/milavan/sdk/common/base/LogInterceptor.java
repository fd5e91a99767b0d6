/*
 * Interceptor that logs the chain's request at debug level, prefixed with the tag given at
 * construction, and returns the same chain unchanged.
 */
package com.milavan.sdk.common.base;

import android.support.annotation.NonNull;

import com.milavan.phoenix.Chain;
import com.milavan.phoenix.Interceptor;
import com.milavan.sdk.common.util.Log;

public class LogInterceptor implements Interceptor {
    @NonNull
    private final String tag;

    public LogInterceptor(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    @NonNull
    public Chain intercept(@NonNull Chain chain) {
        Log.d("LogInterceptor", tag + ": " + chain.request());
        return chain;
    }
}
