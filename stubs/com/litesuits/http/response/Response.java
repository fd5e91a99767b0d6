// Stand-in for LiteHttp Response: the status, headers and text of an answered request.
package com.litesuits.http.response;

import android.util.Log;

import java.util.List;
import java.util.Map;

public class Response<T> {

    private final String uri;
    private final int httpStatusCode;
    private final Map<String, List<String>> headers;
    private final T result;
    private final long useTime;

    public Response(String uri, int httpStatusCode, Map<String, List<String>> headers, T result, long useTime) {
        this.uri = uri;
        this.httpStatusCode = httpStatusCode;
        this.headers = headers;
        this.result = result;
        this.useTime = useTime;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public T getResult() {
        return result;
    }

    public void printInfo() {
        Log.i("Response", "uri: " + uri + "\nstatus: " + httpStatusCode + "\nuse time: " + useTime
                + " ms\nheaders: " + headers + "\nresult: " + result);
    }
}
