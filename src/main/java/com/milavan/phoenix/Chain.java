package com.milavan.phoenix;

import android.net.Uri;
import android.support.annotation.NonNull;

public class Chain {
    @NonNull
    private final Uri request;

    private final boolean aborted;

    public Chain(@NonNull Uri request) {
        this(request, false);
    }

    private Chain(@NonNull Uri request, boolean aborted) {
        this.request = request;
        this.aborted = aborted;
    }

    @NonNull
    public Uri request() {
        return request;
    }

    /**
     * The request has been handled by an interceptor: no page is opened for it.
     */
    @NonNull
    public Chain abort() {
        return new Chain(request, true);
    }

    public boolean isAborted() {
        return aborted;
    }
}
