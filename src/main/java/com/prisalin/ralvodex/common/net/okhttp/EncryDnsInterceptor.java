/*
 * Applies the same production-only redirect of OkHttp requests to a gateway host stored under
 * newSingle. Before building the URL, it first swaps one specific stored literal address for the
 * default host name. Requests to the fixed host, and all non-production traffic, are forwarded
 * untouched.
 */
package com.prisalin.ralvodex.common.net.okhttp;

import android.text.TextUtils;
import android.util.Log;

import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.StringUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EncryDnsInterceptor  implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldUrl = request.url();
        Request.Builder builder = request.newBuilder();
        if (ConfigReader.environment.equals("PRO_ENVIRONMENT")) {
            if (!("app.example").equals(oldUrl.host())) {
                String newIp = SPController.getInstance().getValue("newSingle","api-route.example");
                if(StringUtils.equals(newIp,"203.0.113.7")){
                    newIp="api-route.example";
                }
                Log.e("===拦截器========",newIp);
                if (!TextUtils.isEmpty(newIp)) {
                    // The original path, query and port are discarded in favour of the fixed
                    // gateway path on port 38861, and the Host header is set to match.
                    String url = "https://"+newIp+":38861/gateway/interface";
                    builder.url(url);
                    builder.header("host",newIp+":38861");
                }
                // Only this branch sends the rebuilt request. The other two branches forward the
                // original request object as is.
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
