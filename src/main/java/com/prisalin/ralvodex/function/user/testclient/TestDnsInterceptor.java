/*
 * OkHttp interceptor that, in the production environment, sends each request not addressed to
 * "ralvodex.courier.example" to the heartbeat path on the host stored under "newSingleTest", which
 * defaults to 203.0.113.35. It sets a Host header to match. Every other request goes on unchanged.
 */
package com.prisalin.ralvodex.function.user.testclient;

import android.text.TextUtils;
import android.util.Log;

import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.LogUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TestDnsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Request.Builder builder = request.newBuilder();

        // Outside PRO_ENVIRONMENT, and for the excluded host, the request is passed through as it
        // is.
        if (!ConfigReader.environment.equals("PRO_ENVIRONMENT") || "ralvodex.courier.example".equals(url.host())) {
            return chain.proceed(request);
        }


        final String singleTest = SPController.getInstance().getValue("newSingleTest", "203.0.113.35");
        Log.e("===Test拦截器========", singleTest);
        if (!TextUtils.isEmpty(singleTest)) {
            builder.url("https://" + singleTest + ":38861/apiGateway/beat");
            builder.header("host", singleTest + ":38861");
        }
        Request authorised = builder.build();

        Response response = chain.proceed(authorised);
        LogUtils.d("PingIpService", authorised.url().toString());

        return response;
    }
}
