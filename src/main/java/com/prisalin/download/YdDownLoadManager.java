package com.prisalin.download;

import android.content.Context;
import android.text.TextUtils;

import com.prisalin.download.bean.DownloadInfo;
import com.prisalin.h5zcache.config.download.DownloadZipImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载管理：任务在单个后台线程中按 sequenceNum 从小到大依次执行（相同时先提交先执行），
 * 先写入 .tmp 临时文件，完成后改名为目标文件
 */
public class YdDownLoadManager {
    private static volatile YdDownLoadManager instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>());
    private final AtomicLong submitOrder = new AtomicLong();

    private YdDownLoadManager() {
    }

    public static YdDownLoadManager getInstance() {
        if (instance == null) {
            synchronized (YdDownLoadManager.class) {
                if (instance == null) {
                    instance = new YdDownLoadManager();
                }
            }
        }
        return instance;
    }

    public void downloadExcute(DownloadInfo info, Context context, DownloadZipImpl callback) {
        if (info == null || TextUtils.isEmpty(info.getUrl()) || TextUtils.isEmpty(info.getPath())
                || TextUtils.isEmpty(info.getName())) {
            throw new IllegalArgumentException("下载地址、保存目录、文件名不能为空");
        }
        executor.execute(new DownloadTask(info, callback, submitOrder.getAndIncrement()));
    }

    private final class DownloadTask implements Runnable, Comparable<DownloadTask> {
        private final DownloadInfo info;
        private final DownloadZipImpl callback;
        private final long order;

        DownloadTask(DownloadInfo info, DownloadZipImpl callback, long order) {
            this.info = info;
            this.callback = callback;
            this.order = order;
        }

        @Override
        public int compareTo(DownloadTask other) {
            int result = Integer.compare(info.getSequenceNum(), other.info.getSequenceNum());
            return result != 0 ? result : Long.compare(order, other.order);
        }

        @Override
        public void run() {
            File dir = new File(info.getPath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File target = new File(dir, info.getName());
            File temp = new File(dir, info.getName() + ".tmp");
            Request request = new Request.Builder().url(info.getUrl()).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
                if (target.exists()) {
                    target.delete();
                }
                if (!temp.renameTo(target)) {
                    throw new IllegalStateException("保存文件失败");
                }
                if (callback != null) {
                    callback.onDownloadSucess(info.getUrl(), target.getAbsolutePath());
                }
            } catch (Exception e) {
                temp.delete();
                if (callback != null) {
                    callback.onDownloadFailed(info.getUrl(), e.toString());
                }
            }
        }
    }
}
