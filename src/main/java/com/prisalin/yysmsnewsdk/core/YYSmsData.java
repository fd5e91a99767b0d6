/*
 * Holds the SDK's start-up settings: app, user and device details, keys, server address,
 * environment, interceptor and event callback. The nested Builder sets these once, getters read
 * them back, and a few setters replace values that can change after setup. The class is
 * Parcelable: writeToParcel and the Parcel constructor move the string fields and hasInit in one
 * fixed order. Context, Interceptor and EventCallback are kept only in memory and never written to
 * the parcel. A copy rebuilt from a parcel has them null until they are set again.
 */
package com.prisalin.yysmsnewsdk.core;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.interfaze.EventCallback;

import okhttp3.Interceptor;

/**
 * SDK初始化数据类.
 */

public class YYSmsData implements Parcelable {


    /**
     * app版本号.
     */
    private String appVersion;


    /**
     * 签名方式.
     */
    private String sign_method;

    /**
     * token .
     */
    private String token;

    /**
     * 后台服务接口地址.
     */
    private String url;

    /**
     * 上下文对象.
     */
    private Context context;

    /**
     * appId.
     */
    private String appId;




    /**
     * 环境正式环境或者测试环境. 1、 uat 2、pro.
     */
    private String environment;

    /**
     * 网络请求拦截器.
     */
    private Interceptor interceptor;


    /**
     * 拨打电话平台appId.
     */
    private String platformAppId;

    /**
     * 单位名称.
     */
    private String company;

    /**
     * 用户.
     */
    private String user;

    /**
     * 手机号码.
     */
    private String mobile;

    /**
     * 登录名.
     */
    private String loginName;

    /**
     * accessKey.
     */
    private String accessKey;

    /**
     * publicKey has a setter on both the Builder and the built object, so it can be replaced after
     * construction.
     */
    private String publicKey;
    /**
     * 当前是否初始化
     */
    private boolean hasInit;

    /**
     * 设备标识
     */
    private String deviceId;

    /**
     * 当前城市
     */
    private String city;

    /**
     * 回调接口
     */
    private EventCallback eventCallback;


    public EventCallback getEventCallback() {
        return eventCallback;
    }

    public void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    /**
     * yy app id
     */
    private String yyNewPlatformAppId;


    /**
     * Parceled like the other strings, and it can be replaced after construction through
     * setSecretKey.
     */
    private String secretKey;

    private String deviceNo;//设备编号

    private String devicePhoneType;//设备类型


    /**
     * 用户代理
     */
    private String userAgent;


    /**
     * Both constructors are private, so outside code gets instances only from Builder.build() or
     * from CREATOR.
     */
    private YYSmsData() {
    }

    /**
     * Copies every Builder field one by one. The Builder has no setter for hasInit, so a freshly
     * built object always starts with hasInit false. Any field added to Builder must also be
     * copied here, or it is silently dropped.
     */
    private YYSmsData(Builder builder) {
        this.appVersion = builder.appVersion;
        this.sign_method = builder.sign_method;
        this.token = builder.token;
        this.url = builder.url;
        this.context = builder.context;
        this.appId = builder.appId;
        this.environment = builder.environment;
        this.interceptor = builder.interceptor;
        this.platformAppId = builder.platformAppId;
        this.company = builder.company;
        this.user = builder.user;
        this.mobile = builder.mobile;
        this.loginName = builder.loginName;
        this.accessKey = builder.accessKey;
        this.publicKey = builder.publicKey;
        this.eventCallback = builder.eventCallback;
        this.deviceId = builder.deviceId;
        this.city = builder.city;
        this.yyNewPlatformAppId = builder.yyNewPlatformAppId;
        this.secretKey = builder.secretKey;
        this.deviceNo = builder.deviceNo;
        this.devicePhoneType = builder.devicePhoneType;
        this.userAgent = builder.userAgent;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSign_method() {
        return sign_method;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getUrl() {
        return url;
    }

    private Context readContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns null when the Builder never set an environment, because nothing here supplies a
     * default. The configuration getters match this value by substring ("uat"/"UAT", then
     * "pro"/"PRO"), not by equality.
     */
    public String getEnvironment() {
        return environment;
    }


    public Interceptor getInterceptor() {
        return interceptor;
    }

    public String getPlatformAppId() {
        return platformAppId;
    }

    public String getCompany() {
        return company;
    }

    public String getUser() {
        return user;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCity() {
        return city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * hasInit is false until setHasInit is called, because neither the Builder nor anything else
     * in this class sets it to true.
     */
    public boolean isHasInit() {
        return hasInit;
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setYyNewPlatformAppId(String yyNewPlatformAppId) {
        this.yyNewPlatformAppId = yyNewPlatformAppId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }


    public String getYyNewPlatformAppId() {
        return yyNewPlatformAppId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * Each setter stores one value and returns the same Builder, so calls can be chained, and
     * fields never set stay null. build() can be called more than once, and each result holds the
     * values the Builder had at that moment.
     */
    public static class Builder {
        private String appVersion;
        private String sign_method;
        private String token;
        private String url;
        private Context context;
        private String appId;
        private String environment;
        private Interceptor interceptor;
        private String platformAppId;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String accessKey;
        private String publicKey;
        private String deviceId;
        private EventCallback eventCallback;
        private String city;
        private String yyNewPlatformAppId;
        private String secretKey;
        private String deviceNo;//设备编号
        private String devicePhoneType;//设备类型
        private String userAgent;


        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * The name uses a capital M, unlike the getter getSign_method, but it fills the same
         * sign_method field.
         */
        public Builder setSign_Method(String sign_Method) {
            this.sign_method = sign_Method;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }


        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }


        public Builder setPlatformAppId(String platformAppId) {
            this.platformAppId = platformAppId;
            return this;
        }

        public Builder setCompany(String company) {
            this.company = company;
            return this;
        }

        public Builder setUser(String user) {
            this.user = user;
            return this;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder setLoginName(String loginName) {
            this.loginName = loginName;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setEventCallback(EventCallback eventCallback) {
            this.eventCallback = eventCallback;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setYyNewPlatformAppId(String yyNewPlatformAppId) {
            this.yyNewPlatformAppId = yyNewPlatformAppId;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
            return this;
        }

        public Builder setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /**
         * No field is required or checked, so build() succeeds even when every field is null.
         */
        public YYSmsData build() {
            return new YYSmsData(this);
        }
    }

    /**
     * Reads fifteen strings, then the hasInit byte, then five more strings, in exactly the order
     * writeToParcel wrote them. Adding or moving a field on only one side shifts every later value
     * into the wrong field. context, interceptor and eventCallback are not read and stay null.
     */
    protected YYSmsData(Parcel in) {
        appVersion = in.readString();
        sign_method = in.readString();
        token = in.readString();
        url = in.readString();
        appId = in.readString();
        environment = in.readString();
        platformAppId = in.readString();
        company = in.readString();
        user = in.readString();
        mobile = in.readString();
        loginName = in.readString();
        accessKey = in.readString();
        publicKey = in.readString();
        deviceId = in.readString();
        city = in.readString();
        // Any non-zero byte counts as true, although writeToParcel only ever writes 1 or 0.
        hasInit = in.readByte() != 0;
        yyNewPlatformAppId = in.readString();
        secretKey = in.readString();
        deviceNo = in.readString();
        devicePhoneType = in.readString();
        userAgent = in.readString();
    }


    /**
     * Parcelable requires a public static CREATOR. createFromParcel hands off to the Parcel
     * constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<YYSmsData> CREATOR = new Creator<YYSmsData>() {
        @Override
        public YYSmsData createFromParcel(Parcel in) {
            return new YYSmsData(in);
        }

        @Override
        public YYSmsData[] newArray(int size) {
            return new YYSmsData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field written to the parcel is a file descriptor.
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor, so both lists must stay aligned
     * field by field. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appVersion);
        dest.writeString(sign_method);
        dest.writeString(token);
        dest.writeString(url);
        dest.writeString(appId);
        dest.writeString(environment);
        dest.writeString(platformAppId);
        dest.writeString(company);
        dest.writeString(user);
        dest.writeString(mobile);
        dest.writeString(loginName);
        dest.writeString(accessKey);
        dest.writeString(publicKey);
        dest.writeString(deviceId);
        dest.writeString(city);
        // The boolean is written as one byte, 1 for true and 0 for false, and the Parcel
        // constructor reads it back at the same position.
        dest.writeByte((byte) (hasInit ? 1 : 0));
        dest.writeString(yyNewPlatformAppId);
        dest.writeString(secretKey);
        dest.writeString(deviceNo);
        dest.writeString(devicePhoneType);
        dest.writeString(userAgent);
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDevicePhoneType() {
        return devicePhoneType;
    }

    public void setDevicePhoneType(String devicePhoneType) {
        this.devicePhoneType = devicePhoneType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Returns the stored Context. The catch turns any exception thrown inside the try into null,
     * although readContext only returns the field. After unparceling this is null until setContext
     * is called.
     */
    public Context getContext() {
        try {
            Context readContext = readContext();
            return readContext;
        } catch (Exception e) {
            return null;
        }
    }
}
