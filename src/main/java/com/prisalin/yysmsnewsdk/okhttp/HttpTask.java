package com.prisalin.yysmsnewsdk.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prisalin.yysmsnewsdk.config.NewPlafromConfiguration;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import com.prisalin.sms_sdk.msg.util.LogUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 短信平台接口请求：把请求包装成 JSON POST 到平台网关，结果在主线程回调。
 * T、M 为请求和响应类型，子类（匿名类）须写明两者，响应类型由泛型读取。
 * 网关受理（success）回调 onTrueMsg，否则 onFalseMsg，网络或解析失败回调 onErrorMsg。
 */
public abstract class HttpTask<T extends YYSmsRequestBean, M extends YYSmsResponseBean> {

    private static final String TAG = "yy_sms_http";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    private static OkHttpClient sClient;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Class<M> resClass;

    /**
     * context 仅为与调用方一致而保留，请求本身不依赖界面。
     */
    @SuppressWarnings("unchecked")
    public HttpTask(Context context) {
        Type type = getClass().getGenericSuperclass();
        Type res = ((ParameterizedType) type).getActualTypeArguments()[1];
        resClass = (Class<M>) (res instanceof ParameterizedType ? ((ParameterizedType) res).getRawType() : res);
    }

    public abstract void onTrueMsg(T req, M res);

    public void onFalseMsg(T req, M res) {
        LogUtils.e(TAG, req.getAction() + " false:" + (res == null ? "" : res.getMsg()));
    }

    public void onErrorMsg(T req) {
        LogUtils.e(TAG, req.getAction() + " 网络异常");
    }

    /**
     * @param action   接口名，如 yuYaoApi.sendSms
     * @param req      请求
     * @param needToken 是否带上登录 token
     */
    public void sendPostJsonAsyncRequest(String action, final T req, boolean needToken) {
        YYSmsData data = YYSmsSdk.getInstance().getYySmsData();
        req.setAction(action);
        req.setAppid(NewPlafromConfiguration.getNewPlaFromAppId());
        req.setReq_time(String.valueOf(System.currentTimeMillis()));
        if (needToken) {
            req.setToken(data.getToken());
        }
        String url = data.getUrl();
        if (TextUtils.isEmpty(url)) {
            String env = data.getEnvironment();
            url = env != null && (env.contains("uat") || env.contains("UAT"))
                    ? NewPlafromConfiguration.URL_UAT : NewPlafromConfiguration.URL_PRO;
        }
        String json = GSON.toJson(req);
        LogUtils.i(TAG, action + " request:" + json);
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        getClient(data).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, action + " error:" + e.getMessage());
                MAIN.post(() -> onErrorMsg(req));
            }

            @Override
            public void onResponse(Call call, Response response) {
                M res = null;
                try {
                    String body = response.body() == null ? null : response.body().string();
                    LogUtils.i(TAG, action + " response:" + body);
                    if (response.isSuccessful() && !TextUtils.isEmpty(body)) {
                        res = GSON.fromJson(body, resClass);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, action + " parse error:" + e.getMessage());
                } finally {
                    response.close();
                }
                final M result = res;
                MAIN.post(() -> {
                    if (result == null) {
                        onErrorMsg(req);
                    } else if (result.isSuccess()) {
                        onTrueMsg(req, result);
                    } else {
                        onFalseMsg(req, result);
                    }
                });
            }
        });
    }

    private static synchronized OkHttpClient getClient(YYSmsData data) {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            if (data.getInterceptor() != null) {
                builder.addInterceptor(data.getInterceptor());
            }
            sClient = builder.build();
        }
        return sClient;
    }
}
