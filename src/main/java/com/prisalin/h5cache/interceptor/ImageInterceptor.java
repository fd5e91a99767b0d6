package com.prisalin.h5cache.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.prisalin.h5cache.util.FileUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片缓存拦截器：png/jpg/jpeg/gif/webp/bmp/ico 图片按地址的 MD5 缓存在磁盘，
 * 命中时直接返回本地文件，未命中时下载后缓存；非图片或下载失败时交给下一个拦截器
 */
public class ImageInterceptor implements WebResInterceptor {
    private final File cacheDir;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public ImageInterceptor(Context context) {
        String dir = FileUtils.getLibraryDiskDir(context, "h5_image_cache");
        cacheDir = dir == null ? null : new File(dir);
    }

    @Override
    public WebResourceResponse intercept(Chain chain) {
        String url = chain.getRequestUrl();
        String mimeType = imageMimeType(url);
        if (mimeType == null || cacheDir == null) {
            return chain.proceed(url, null);
        }
        File cacheFile = new File(cacheDir, md5(url));
        try {
            if (!cacheFile.exists() && !download(url, chain.getRequestHeaders(), cacheFile)) {
                return chain.proceed(url, null);
            }
            return new WebResourceResponse(mimeType, null, new FileInputStream(cacheFile));
        } catch (Exception e) {
            e.printStackTrace();
            return chain.proceed(url, null);
        }
    }

    private boolean download(String url, Map<String, String> headers, File target) throws Exception {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File temp = new File(cacheDir, target.getName() + ".tmp");
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            return temp.renameTo(target);
        }
    }

    private static String imageMimeType(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        switch (ext.toLowerCase()) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            case "ico":
                return "image/x-icon";
            default:
                return null;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
