/*
 * Adds identification headers to every outgoing request: a User-Agent built once from app version,
 * OS version and device model, a deviceType header, and in the production environment a Host
 * header.
 */
package com.prisalin.ralvodex.common.net.okhttp;

import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.utils.PackageUtils;
import com.prisalin.ralvodex.common.utils.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @ClassName: UserAgentInterceptor
 * @Description: 请求头拦截器
 */


public class UserAgentInterceptor implements Interceptor {

    private String userAgentHeaderValue;
    private String deviceType;//用户手机型号
    private String deviceCode;//用户手机IMEI
    private final static String USER_AGENT_HEADER_NAME = "User-Agent";
    private final static String USER_DEVICE_TYPE_HEADER = "deviceType";
    private final static String USER_DEVICE_CODE_HEADER = "deviceCode";

    /**
     * Values are read once, so the headers stay fixed for the life of this interceptor; for
     * example version 1.2, OS 9 and model X give courierapp/1.2(9/X).
     */
    public UserAgentInterceptor() {
        String versionName = PackageUtils.getVersionName();
        String androidVersion = SystemUtils.getOSVersion();
        deviceType = SystemUtils.getDeviceModel();
        deviceCode = SystemUtils.getIMEI();
        userAgentHeaderValue = "courierapp/" + versionName + "(" + androidVersion + "/" + deviceType + ")";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        try {
            // The existing User-Agent is removed first so that only this value is sent; deviceType
            // is added alongside any header of that name already present.
            requestBuilder.removeHeader(USER_AGENT_HEADER_NAME)
                    .addHeader(USER_DEVICE_TYPE_HEADER, deviceType)//添加手机型号
                    .addHeader(USER_AGENT_HEADER_NAME, userAgentHeaderValue);
            // Host gets the same hostname OkHttpDns matches in production; addHeader adds a header
            // rather than replacing one.
            if ("PRO_ENVIRONMENT".equals(ConfigReader.environment)) {
                requestBuilder.addHeader("Host","main-api.example");
            }
        } catch (Exception e) {
        }

        // OkHttp's addHeader throws on a null value; the empty catch then lets the request proceed
        // with only the header changes made before the throw.
        return chain.proceed(requestBuilder.build());
    }

}
