package com.milavan.phoenix;

import android.support.annotation.NonNull;

/**
 * Sees every navigation request before it is resolved; returns the chain to go on with (the same,
 * a new one with another request, or an aborted one).
 */
public interface Interceptor {
    @NonNull
    Chain intercept(@NonNull Chain chain);
}
