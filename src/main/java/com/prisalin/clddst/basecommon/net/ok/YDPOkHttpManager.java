/*
 * Singleton around a single OkHttpClient whose timeouts come from YDPCommonConfig, plus a
 * main-looper Handler that runs callbacks on the UI thread. The builder helpers return
 * YDPRequestCall objects. execute enqueues their OkHttp call, parses the response on the worker
 * thread, and posts onResponse or onError followed by onAfter. A separate download path streams a
 * URL into a file and reports progress and completion through ResultCallback and ProgressCallback.
 * cancelTag cancels queued and running calls whose request tag matches.
 */
package com.prisalin.clddst.basecommon.net.ok;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.internal.$Gson$Types;
import com.prisalin.clddst.basecommon.config.YDPCommonConfig;
import com.prisalin.clddst.basecommon.net.ok.builder.YDPGetBuilder;
import com.prisalin.clddst.basecommon.net.ok.builder.YDPPostFormBuilder;
import com.prisalin.clddst.basecommon.net.ok.builder.YDPPostStringBuilder;
import com.prisalin.clddst.basecommon.net.ok.callback.YDPBaseCallBack;
import com.prisalin.clddst.basecommon.net.ok.request.YDPBaseOkHttpRequest;
import com.prisalin.clddst.basecommon.utils.YDPIOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YDPOkHttpManager {
    /**
     * volatile so that the double-checked creation in getInstance makes a fully constructed
     * manager visible to other threads.
     */
    private static volatile YDPOkHttpManager mInstance;

    public static YDPOkHttpManager getInstance() {
        if (mInstance == null) {
            synchronized (YDPOkHttpManager.class) {
                if (mInstance == null) {
                    mInstance = new YDPOkHttpManager();
                }
            }
        }
        return mInstance;
    }

    public static class METHOD {
        public static final String HEAD = "HEAD";
        public static final String DELETE = "DELETE";
        public static final String PUT = "PUT";
        public static final String PATCH = "PATCH";
    }

    private OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread in the order they were
     * posted.
     */
    private Handler mDelivery;

    public YDPOkHttpManager() {
        initClient();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Timeouts are read once, as milliseconds; later config changes do not affect this client.
     */
    private void initClient() {
        mOkHttpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(YDPCommonConfig.getHttpReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(YDPCommonConfig.getHttpWriteTimeOut(), TimeUnit.MILLISECONDS)
                .connectTimeout(YDPCommonConfig.getHttpConnectTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * The id is read before enqueueing and passed back to every callback. parseNetworkResponse
     * runs on OkHttp's worker thread, and only its result crosses to the main thread.
     */
    public void execute(final YDPRequestCall requestCall, final YDPBaseCallBack callback) {
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // A call cancelled after its response arrived is reported as a failure rather
                    // than parsed.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    // Exceptions thrown while parsing turn into the failure path below.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    // Closed in finally so the body is released whether parsing succeeded, threw,
                    // or the call was cancelled; parseNetworkResponse must read all it needs
                    // before returning.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * 回调失败方法 on ui thread
     *
     * @param call
     * @param e
     * @param callback
     */
    public void sendFailResultCallback(final Call call, final Exception e, final YDPBaseCallBack callback, final int id) {
        // With no callback nothing is posted, so onAfter never runs either.
        if (callback == null) return;

        // onError and onAfter share one Runnable, so onAfter always follows the error on the UI
        // thread.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * 回调成功方法 on ui thread
     *
     * @param object
     * @param callback
     * @param id
     */
    public void sendSuccessResultCallback(final Object object, final YDPBaseCallBack callback, final int id) {
        if (callback == null) return;
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * 回调成功方法 on ui thread
     *
     * @param object
     * @param callback
     */
    private void sendSuccessResultCallback(final Object object, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(object);
                }
            }
        });
    }

    /**
     * 根据tag取消请求
     *
     * @param tag
     */
    public void cancelTag(Object tag) {
        // tag must be non-null because equals is called on it. Queued calls are cancelled before
        // running ones.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**get请求**/
    public YDPRequestCall get(String url) {
        return new YDPGetBuilder().url(url)
                .build();
    }

    /**get请求**/
    public YDPRequestCall getAsync(String url) {
        // Uses the same builder chain as get.
        return new YDPGetBuilder().url(url)
                .build();
    }

    /**post请求**/
    public YDPRequestCall post(String url, Map<String, String> params) {
        return (new YDPPostFormBuilder()
                .url(url))
                .params(params)
                .build();
    }

    /**
     * Uses the same builder chain as post.
     */
    public YDPRequestCall postAsync(String url, Map<String, String> params) {
        return (new YDPPostFormBuilder()
                .url(url))
                .params(params)
                .build();
    }

    /**
     * Sends content as a raw body with the FORM media type instead of key/value parameters.
     */
    public YDPRequestCall postAsync(String url, String content) {
        return new YDPPostStringBuilder()
                .url(url)
                .mediaType(YDPBaseOkHttpRequest.FORM)
                .content(content)
                .build();
    }

    /**
     * Attaches the files under fileType, then adds the plain parameters to the same form.
     */
    public YDPRequestCall postAsync(String url, Map<String, File> files, String fileType, Map<String, String> params) {
        return (new YDPPostFormBuilder()
                .url(url))
                .files(fileType, files)
                .params(params)
                .build();
    }

    /**上传文件**/
    public YDPRequestCall postAsync(String url, Map<String, File> files, String fileType) {
        return (new YDPPostFormBuilder()
                .url(url))
                .files(fileType, files)
                .build();
    }

    /**下载资源**/
    public static Call downloadAsync(final String url, final String destFileDir, final ProgressCallback callback) {
        // Static entry into the singleton; the returned Call lets the caller cancel the download.
        return getInstance()._downloadAsync(url, destFileDir, callback);
    }

    /**
     * The target file is destFileDir plus the URL text after the last slash, so a query string
     * stays in the name: a URL ending in a.apk?v=2 saves as "a.apk?v=2".
     */
    private Call _downloadAsync(final String url, final String destFileDir, final ProgressCallback callback) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedStringCallback(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // A non-2xx status fails with its code in the message; the stream opened above
                    // is still closed in finally.
                    if (!response.isSuccessful()) {
                        sendFailedStringCallback(response.request(),
                                new IOException("Unexpected code " + response.code()), callback);
                        return;
                    }
                    File file = new File(destFileDir, getFileName(url));
                    fos = new FileOutputStream(file);
                    DownloadInfo downloadInfo = new DownloadInfo();
                    // OkHttp reports -1 when the server sends no length.
                    long total = response.body().contentLength();
                    downloadInfo.contentLength = total;
                    downloadInfo.filePath = file.getAbsolutePath();
                    int sum = 0;
                    // Progress is posted after each read of up to 2048 bytes: a 5000-byte body
                    // read in full chunks posts curLength 2048, 4096, then 5000. Each post shares
                    // one DownloadInfo, so a handler that runs late can see a larger curLength
                    // than the one current when it was posted.
                    while ((len = is.read(buf)) != -1) {
                        sum += len;
                        fos.write(buf, 0, len);
                        downloadInfo.curLength = sum;
                        sendProgressResultCallback(downloadInfo, callback);
                    }
                    fos.flush();
                    // Success is posted only after the whole stream is written and flushed.
                    sendSuccessResultCallback(downloadInfo, callback);
                } catch (IOException e) {
                    sendFailedStringCallback(response.request(), e, callback);
                } finally {
                    // Runs on every path, including the early return for a bad status.
                    YDPIOUtils.close(is);
                    YDPIOUtils.close(fos);
                }
            }
        });
        return call;
    }

    private void sendFailedStringCallback(final Request request, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    private String getFileName(String path) {
        int separatorIndex = path.lastIndexOf("/");
        // A path with no slash is returned whole; "/dir/f.zip" gives "f.zip".
        return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1, path.length());
    }

    private void sendProgressResultCallback(final Object object, final ProgressCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgress(object);
                }
            }
        });
    }

    /**
     * Reads its generic argument from the concrete subclass at construction; a subclass that
     * declares no type argument throws "Missing type parameter.".
     */
    public static abstract class ResultCallback<T> {
        Type mType;

        public ResultCallback() {
            mType = getSuperclassTypeParameter(getClass());
        }

        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // Gson's canonicalize turns the first type argument into Gson's own Type
            // representation.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        /**
         * UI Thread
         *
         * @param request
         */
        public abstract void onError(Request request, Exception e);

        /**
         * UI Thread
         * 请求成功时调用此方法
         *
         * @param response
         */
        public abstract void onResponse(T response);
    }

    /**
     * onProgress is a no-op by default. The download path passes DownloadInfo to both onProgress
     * and onResponse, so T must accept it.
     */
    public static abstract class ProgressCallback<T> extends ResultCallback<T> {
        /**
         * UI Thread
         *
         * @param progress
         */
        public void onProgress(T progress) {

        }
    }

    /**
     * Holds the absolute target path, the declared total size and the bytes written so far.
     */
    public static class DownloadInfo {
        private String filePath;
        private long contentLength; //字节大小
        private long curLength; //当前已下载的大小

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public long getContentLength() {
            return contentLength;
        }

        public void setContentLength(long contentLength) {
            this.contentLength = contentLength;
        }

        public long getCurLength() {
            return curLength;
        }

        public void setCurLength(long curLength) {
            this.curLength = curLength;
        }
    }

}
