package com.milavan.sdk.top;

import com.milavan.sdk.top.model.TopError;

/**
 * A TOP call that the server answered with an error.
 */
public class TopException extends RuntimeException {

    public final String method;
    public final TopError topError;

    public TopException(String method, TopError topError) {
        super(method + " " + topError);
        this.method = method;
        this.topError = topError;
    }
}
