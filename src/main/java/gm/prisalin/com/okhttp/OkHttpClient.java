package gm.prisalin.com.okhttp;

import android.os.Handler;
import android.os.Looper;

import gm.prisalin.com.config.ConfigReader;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 异步发送请求，结果在主线程回调
 */
public class OkHttpClient {

    private static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private static okhttp3.OkHttpClient mClient;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 请求回调，在主线程执行
     */
    public static abstract class ResultCallback<T> {
        public abstract void onResponse(T response);

        public abstract void onError(Request request, Exception e);
    }

    private static synchronized okhttp3.OkHttpClient getClient() {
        if (mClient == null) {
            mClient = new okhttp3.OkHttpClient.Builder()
                    .connectTimeout(ConfigReader.DEFAULT_HTTP_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(ConfigReader.DEFAULT_HTTP_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(ConfigReader.DEFAULT_HTTP_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return mClient;
    }

    /**
     * 以表单串（key=value&...）为请求体发送 POST
     */
    public static void postStringAsync(String url, final ResultCallback callback, String content) {
        final Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MEDIA_TYPE_FORM, content == null ? "" : content)).build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(request, new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    final String result = response.body() == null ? "" : response.body().string();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (IOException e) {
                    deliverError(request, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Request request, final Exception e, final ResultCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
