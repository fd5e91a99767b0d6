package com.milavan.one.hybrid.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载文件到应用 files/download 目录；结果在主线程回调
 */
public class DownloadFileUtil {

    private static final String DIR = "download";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface DownloadListener {
        void onSuccess(String path);

        void onFail();
    }

    private static File dir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    /**
     * 下到同名文件（已有时覆盖）；先写临时文件，完成后改名
     */
    public static void downloadFile(Context context, final String downloadUrl, final String fileName, final DownloadListener listener) {
        final File dir = dir(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File target = new File(dir, fileName);
                boolean ok = false;
                try {
                    if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        throw new IOException("invalid file name: " + fileName);
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    File tmp = new File(dir, fileName + ".tmp");
                    HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    try {
                        if (connection.getResponseCode() / 100 != 2) {
                            throw new IOException("http " + connection.getResponseCode());
                        }
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(tmp);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                    ok = (!target.exists() || target.delete()) && tmp.renameTo(target);
                } catch (IOException e) {
                    Log.e("DownloadFileUtil", e);
                }
                final boolean success = ok;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (success) {
                            listener.onSuccess(target.getAbsolutePath());
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 已下载的文件名
     */
    public static List<String> getDownloadFiles(Context context) {
        List<String> names = new ArrayList<>();
        File[] files = dir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.getName().endsWith(".tmp")) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    public static boolean removeFile(Context context, String fileName) {
        File file = new File(dir(context), fileName);
        return file.getParentFile().equals(dir(context)) && file.isFile() && file.delete();
    }
}
