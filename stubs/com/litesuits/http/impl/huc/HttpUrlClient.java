// Stand-in for LiteHttp HttpUrlClient: sends a request through java.net.HttpURLConnection and
// reads the answer as UTF-8 text.
package com.litesuits.http.impl.huc;

import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUrlClient {

    public Response<String> connect(StringRequest request, Map<String, String> headers, int connectTimeout,
                                    int socketTimeout) throws IOException {
        long start = System.currentTimeMillis();
        String uri = request.createFullUri();
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        try {
            conn.setRequestMethod(request.getMethod().getMethodName());
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(socketTimeout);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = null;
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                body = out.toString("UTF-8");
            }
            return new Response<>(uri, code, conn.getHeaderFields(), body, System.currentTimeMillis() - start);
        } finally {
            conn.disconnect();
        }
    }
}
