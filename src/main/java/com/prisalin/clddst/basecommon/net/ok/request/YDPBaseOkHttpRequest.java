package com.prisalin.clddst.basecommon.net.ok.request;

import com.prisalin.clddst.basecommon.net.ok.YDPRequestCall;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 一次 okhttp 请求的参数：GET 拼接参数到 url；POST 按表单、文件或字符串报文体发送
 */
public class YDPBaseOkHttpRequest {
    public static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
    public static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private static final AtomicInteger ID_GENERATOR = new AtomicInteger();

    private final String method;
    private final String url;
    private final Map<String, String> params;
    private final int id;
    private String fileType;
    private Map<String, File> files;
    private String content;
    private MediaType mediaType;

    public YDPBaseOkHttpRequest(String method, String url, Map<String, String> params) {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.method = method;
        this.url = url;
        this.params = params;
        this.id = ID_GENERATOR.incrementAndGet();
    }

    public void setFiles(String fileType, Map<String, File> files) {
        this.fileType = fileType;
        this.files = files;
    }

    public void setContent(String content, MediaType mediaType) {
        this.content = content;
        this.mediaType = mediaType;
    }

    /**
     * 请求序号，随回调传回
     */
    public int getId() {
        return id;
    }

    public YDPRequestCall build() {
        return new YDPRequestCall(this);
    }

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(method)) {
            return builder.url(appendParams(url)).get().build();
        }
        return builder.url(url).post(buildRequestBody()).build();
    }

    private RequestBody buildRequestBody() {
        if (content != null) {
            return RequestBody.create(mediaType == null ? FORM : mediaType, content);
        }
        if (files != null && !files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            MediaType type = fileType == null ? STREAM : MediaType.parse(fileType);
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(type, file));
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    private String appendParams(String url) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(encode(entry.getKey())).append("=").append(encode(entry.getValue())).append("&");
        }
        return sb.substring(0, sb.length() - 1);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
