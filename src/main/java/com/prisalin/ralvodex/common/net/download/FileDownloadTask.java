package com.prisalin.ralvodex.common.net.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到指定路径：execute(下载地址)，进度以百分比回调，结果为 1 成功、0 失败
 */
public class FileDownloadTask extends AsyncTask<String, Integer, Integer> {

    protected final Context context;
    private final String filePath;

    public FileDownloadTask(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    protected Integer doInBackground(String... urls) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.connect();
            int total = conn.getContentLength();
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            long done = 0;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    publishProgress((int) (done * 100 / total));
                }
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
