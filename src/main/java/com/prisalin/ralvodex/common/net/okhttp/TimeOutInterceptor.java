/*
 * Gives requests whose tag equals "special" one-second connect, read and write timeouts for that
 * call only; every other request keeps the client's own timeouts.
 */
package com.prisalin.ralvodex.common.net.okhttp;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @ClassName: TimeOutInterceptor
 * @Description: TimeOutInterceptor
 */


public class TimeOutInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Object tag = request.tag();

        // A null tag, or any tag that does not equal the string, skips the override.
        if (tag != null && tag.equals("special")) {
            Log.e("TimeOutInterceptor", "有接口将超时时间调整为1000ms");
            return chain.withConnectTimeout(1000, TimeUnit.MILLISECONDS)
                    .withReadTimeout(1000, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(1000, TimeUnit.MILLISECONDS).proceed(request);
        } else {
            return chain.proceed(request);
        }
    }
}
