// Stand-in for LiteHttp: runs requests on the calling thread with its HttpConfig, and tells the
// global listener of each outcome.
package com.litesuits.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.litesuits.http.exception.HttpClientException;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;

import java.io.IOException;

public class LiteHttp {

    private static final String TAG = "LiteHttp";

    private final HttpConfig config;

    LiteHttp(HttpConfig config) {
        this.config = config;
    }

    public static HttpConfig build(Context context) {
        return new HttpConfig(context);
    }

    public HttpConfig getConfig() {
        return config;
    }

    /** Throws for no network (when detected), a failed connection, or an HTTP status of 400 up. */
    public Response<String> executeOrThrow(StringRequest request) throws HttpException {
        request.applyConfig(config.baseUrl, config.defaultHttpMethod);
        Response<String> response = null;
        try {
            if (config.detectNetwork) {
                ConnectivityManager cm = (ConnectivityManager) config.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    throw new HttpException("network is not available");
                }
            }
            if (config.debugged) {
                Log.d(TAG, request.getMethod() + " " + request.createFullUri());
            }
            try {
                response = config.httpClient.connect(request, config.commonHeaders, config.connectTimeout,
                        config.socketTimeout);
            } catch (IOException e) {
                throw new HttpClientException(e);
            }
            if (response.getHttpStatusCode() >= 400) {
                throw new HttpException("http status " + response.getHttpStatusCode() + ": " + response.getResult());
            }
        } catch (HttpException e) {
            if (config.globalHttpListener != null) {
                config.globalHttpListener.onFailure(e, response);
            }
            throw e;
        }
        if (config.globalHttpListener != null) {
            config.globalHttpListener.onSuccess(response.getResult(), response);
        }
        return response;
    }
}
