// Stand-in for LiteHttp HttpClientException: a request that failed on this side.
package com.litesuits.http.exception;

public class HttpClientException extends HttpException {

    public HttpClientException(Throwable cause) {
        super(cause);
    }
}
