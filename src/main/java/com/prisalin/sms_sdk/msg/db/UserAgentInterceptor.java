package com.prisalin.sms_sdk.msg.db;

import android.content.Context;

import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.utils.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 短信平台请求统一带上 User-Agent（取 SDK 数据中的 userAgent）和机型头
 */
public class UserAgentInterceptor implements Interceptor {

    private final String deviceType;

    public UserAgentInterceptor(Context context) {
        String model = SystemUtils.getDeviceModel();
        deviceType = model == null ? "" : model;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder().addHeader("deviceType", deviceType);
        String userAgent = YYSmsSdk.getInstance().getYySmsData().getUserAgent();
        if (userAgent != null) {
            builder.removeHeader("User-Agent").addHeader("User-Agent", userAgent);
        }
        return chain.proceed(builder.build());
    }
}
