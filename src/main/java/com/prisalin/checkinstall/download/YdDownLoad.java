/*
 * Downloads a URL to a file path in the background through one shared OkHttp client, and reports
 * progress, success and failure on the main thread. download builds the request, keys the Call by
 * its URL in downCallsMap and enqueues it. The Callback from responseCallback then runs on an
 * OkHttp worker thread, streams the body to disk and posts each event through a main-looper
 * Handler. cancel looks a call up by the same URL, and each finished download removes its entry.
 */
package com.prisalin.checkinstall.download;

import android.os.Handler;
import android.os.Looper;

import com.bonree.agent.android.engine.external.OkHttp3Instrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YdDownLoad {

    private volatile static YdDownLoad ydDownLoad;
    private OkHttpClient okHttpClient;
    /**
     * Keyed by URL. A second download of the same URL replaces the entry, so cancel then reaches
     * only the newest call.
     */
    private HashMap<String, Call> downCallsMap;
    /**
     * This initial value is never applied to the dispatcher; only setMaxRequests pushes a value,
     * as the per-host request limit.
     */
    private int maxRequests = 1;

    private YdDownLoad() {
        //        生成单例的OKHttp3Client类
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The client is built by OkHttp3Instrumentation.builderInit from a default builder, not by
        // builder.build().
        okHttpClient = OkHttp3Instrumentation.builderInit(builder);
        downCallsMap = new HashMap<>();
    }

    public synchronized void setMaxRequests(int maxRequests) {
        this.maxRequests = maxRequests;
        okHttpClient.dispatcher().setMaxRequestsPerHost(this.maxRequests);
    }

    public static YdDownLoad getInstance() {
        if (null == ydDownLoad) {
            synchronized (YdDownLoad.class) {
                if (null == ydDownLoad) {
                    ydDownLoad = new YdDownLoad();
                }
            }
        }
        return ydDownLoad;
    }

    public synchronized void cancel(String tag) {
        Call call = downCallsMap.get(tag);
        if (null != call) {
            call.cancel();
        }
        // The tag is removed after cancelling, and also when no call was found, so the map never
        // keeps it.
        downCallsMap.remove(tag);
    }

    private synchronized void removeCall(String url) {
        downCallsMap.remove(url);
    }

    public synchronized void download(final String url, final String dir, DownLoadListener callback) {
        Request request = new Request.Builder().url(url).build();
        // okHttpClient is declared as OkHttpClient and set in the constructor, so the instanceof
        // test is always true and the call is always created by OkHttp3Instrumentation.newCall.
        Call call = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request)
                : OkHttp3Instrumentation.newCall(okHttpClient, request);
        downCallsMap.put(url,call);
        //将call加入调度队列，非阻塞式的下载文件
        call.enqueue(responseCallback(url, dir, callback));
    }

    private Callback responseCallback(final String url, final String dir, final DownLoadListener callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                cllBackFailedMainUi(callback, url, e.toString());
                removeCall(url);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (response.code() != 200) {
                    response.close();
                    cllBackFailedMainUi(callback, url, "HttpError");
                    removeCall(url);
                    return;
                }

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fileOutputStream = null;
                try {
                    // dir is treated as the full target file path: its parent directories are
                    // created, and the file itself is written and reported to onDownloadSuccess.
                    File file = new File(dir);
                    if (!file.exists()) {//文件不存在则创建
                        File saveFile = file.getParentFile();
                        if (saveFile == null) {
                            cllBackFailedMainUi(callback, url, "存储路径异常");
                            removeCall(url);
                            return;
                        } else {
                            saveFile.mkdirs();
                        }
                        file.createNewFile();
                    }
                    long total;
                    is = response.body().byteStream();
                    total = response.body().contentLength();
                    // FileOutputStream truncates an existing file, so any earlier file at the same
                    // path is overwritten.
                    fileOutputStream = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                        sum += len;
                        // Progress is the percentage of contentLength written so far, cut down to
                        // an int. With total 10000, the first 2048-byte chunk gives 2048/10000*100
                        // = 20.48, which becomes 20. One event is posted per chunk.
                        if (total > 0) {
                            int progress = (int) (sum * 1.0f / total * 100);
                            cllBackLoadingMainUi(callback, url, progress);
                        }
                    }
                    fileOutputStream.flush();
                    cllBackSucessMainUi(callback, url, dir);
                } catch (Exception e) {
                    // On any error, the partly written file is deleted before the failure is
                    // reported.
                    File uFile = new File(dir);
                    if (uFile.exists()) {
                        uFile.delete();
                    }
                    cllBackFailedMainUi(callback, url, e.toString());
                    e.printStackTrace();
                } finally {
                    response.close();
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                    }
                    // Runs on both success and failure, so the URL no longer maps to a finished
                    // call.
                    removeCall(url);
                }
            }
        };
    }

    private void cllBackSucessMainUi(final DownLoadListener callback,
                                     final String url, final String path) {
        // A new main-looper Handler for each event moves the callback off the worker thread.
        // callback is checked for null when the runnable runs, so a null listener is ignored.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDownloadSuccess(url, path);
                }
            }
        });
    }

    private void cllBackFailedMainUi(final DownLoadListener callback,
                                     final String url, final String msg) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDownloadFailed(url, msg);
                }
            }
        });
    }

    private void cllBackLoadingMainUi(final DownLoadListener callback,
                                      final String url, final int progress) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDownloading(url, progress);
                }
            }
        });
    }
}
