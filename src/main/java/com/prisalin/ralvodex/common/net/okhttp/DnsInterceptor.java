/*
 * Rewrites outgoing OkHttp requests only when the environment is PRO_ENVIRONMENT. Any request
 * whose host differs from one fixed host is redirected to a gateway URL built from a host stored
 * under the key newSingle. Requests to the fixed host, and all traffic outside production, pass
 * through unchanged.
 */
package com.prisalin.ralvodex.common.net.okhttp;

import android.text.TextUtils;
import android.util.Log;

import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.db.SPController;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DnsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldUrl = request.url();
        Request.Builder builder = request.newBuilder();
        if (ConfigReader.environment.equals("PRO_ENVIRONMENT")) {
            if (!("app.example").equals(oldUrl.host())) {
                String newIp = SPController.getInstance().getValue("newSingle","api-route.example");
                Log.e("===拦截器========",newIp);
                // When the stored value is empty, the builder still holds the original URL, so the
                // request goes out unmodified.
                if (!TextUtils.isEmpty(newIp)) {
                    // The whole URL is replaced, not just the host: the original path, query and
                    // port are dropped, and every rewritten call lands on /gateway/interface at
                    // port 38861. The Host header is set to match.
                    String url = "https://"+newIp+":38861/gateway/interface";
                    builder.url(url);
                    builder.header("host",newIp+":38861");
                }
                Response response = chain.proceed(builder.build());
                return response;
            } else {
                Response response = chain.proceed(request);
                return response;
            }
        } else {
            Response response = chain.proceed(request);
            return response;
        }
    }
}
