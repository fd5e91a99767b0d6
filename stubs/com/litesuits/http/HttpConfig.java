// Stand-in for LiteHttp HttpConfig: the settings of a LiteHttp client, built in a chain.
package com.litesuits.http;

import android.content.Context;

import com.litesuits.http.data.Json;
import com.litesuits.http.impl.huc.HttpUrlClient;
import com.litesuits.http.listener.GlobalHttpListener;
import com.litesuits.http.request.param.HttpMethods;

import java.util.Map;

public class HttpConfig {

    final Context context;
    boolean debugged;
    HttpMethods defaultHttpMethod = HttpMethods.Get;
    Map<String, String> commonHeaders;
    HttpUrlClient httpClient = new HttpUrlClient();
    boolean detectNetwork;
    int socketTimeout = 20 * 1000;
    int connectTimeout = 20 * 1000;
    GlobalHttpListener globalHttpListener;
    String baseUrl;

    HttpConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isDebugged() {
        return debugged;
    }

    public HttpConfig setDebugged(boolean debugged) {
        this.debugged = debugged;
        return this;
    }

    public HttpConfig setDefaultHttpMethod(HttpMethods defaultHttpMethod) {
        this.defaultHttpMethod = defaultHttpMethod;
        return this;
    }

    public HttpConfig setCommonHeaders(Map<String, String> commonHeaders) {
        this.commonHeaders = commonHeaders;
        return this;
    }

    public HttpConfig setHttpClient(HttpUrlClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    /** Sets the converter that Json.get() gives everywhere. */
    public HttpConfig setJsonConvertor(Json json) {
        Json.set(json);
        return this;
    }

    /** This client keeps no traffic statistics. */
    public HttpConfig setDoStatistics(boolean doStatistics) {
        return this;
    }

    /** Fails a request at once when no network is connected. */
    public HttpConfig setDetectNetwork(boolean detectNetwork) {
        this.detectNetwork = detectNetwork;
        return this;
    }

    public HttpConfig setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpConfig setGlobalHttpListener(GlobalHttpListener globalHttpListener) {
        this.globalHttpListener = globalHttpListener;
        return this;
    }

    /** Put before every relative request uri. */
    public HttpConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public LiteHttp create() {
        return new LiteHttp(this);
    }
}
