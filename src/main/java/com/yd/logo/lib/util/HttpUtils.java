package com.yd.logo.lib.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 一次 HTTP 请求：create(url) 后加参数和回调，再以 postFile（multipart，文件参数作为文件上传）
 * 或 postJson（参数作为 JSON 对象）在后台线程发出；回调在主线程，message 为响应内容。
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    private static boolean log = false;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private Callback<String> success;
    private Callback<String> error;

    public interface Callback<T> {
        void call(T message, Exception e);
    }

    private HttpUtils(String url) {
        this.url = url;
    }

    public static void openLog(boolean open) {
        log = open;
    }

    public static HttpUtils create(String url) {
        return new HttpUtils(url);
    }

    public HttpUtils addParams(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public HttpUtils onSuccess(Callback<String> callback) {
        success = callback;
        return this;
    }

    public HttpUtils onError(Callback<String> callback) {
        error = callback;
        return this;
    }

    public void postFile() {
        final String boundary = UUID.randomUUID().toString();
        execute("multipart/form-data; boundary=" + boundary, new Body() {
            @Override
            public void write(OutputStream out) throws Exception {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                    Object value = entry.getValue();
                    if (value instanceof File) {
                        File file = (File) value;
                        out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                                + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        InputStream in = new FileInputStream(file);
                        try {
                            byte[] buffer = new byte[4096];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        } finally {
                            in.close();
                        }
                    } else {
                        out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                                + value).getBytes("UTF-8"));
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
        });
    }

    public void postJson() {
        execute("application/json; charset=utf-8", new Body() {
            @Override
            public void write(OutputStream out) throws Exception {
                out.write(new JSONObject(params).toString().getBytes("UTF-8"));
            }
        });
    }

    private interface Body {
        void write(OutputStream out) throws Exception;
    }

    private void execute(final String contentType, final Body body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", contentType);
                    OutputStream out = conn.getOutputStream();
                    body.write(out);
                    out.close();
                    int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] bytes = new byte[1024];
                        int len;
                        while ((len = in.read(bytes)) != -1) {
                            buffer.write(bytes, 0, len);
                        }
                        in.close();
                    }
                    String message = buffer.toString("UTF-8");
                    if (log) {
                        Log.d(TAG, url + " " + code + " " + message);
                    }
                    if (code < 400) {
                        deliver(success, message, null);
                    } else {
                        deliver(error, message, new IllegalStateException("HTTP " + code));
                    }
                } catch (Exception e) {
                    if (log) {
                        Log.w(TAG, url, e);
                    }
                    deliver(error, null, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private static void deliver(final Callback<String> callback, final String message, final Exception e) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.call(message, e);
            }
        });
    }
}
