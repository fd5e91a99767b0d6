// Stand-in for the WindVane downloader: a GET on a worker thread with HttpURLConnection; the
// listener gets the body (null on failure) on that thread.
package android.taobao.windvane.connect;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectManager {

    private static final ConnectManager INSTANCE = new ConnectManager();

    public static ConnectManager getInstance() {
        return INSTANCE;
    }

    public void connect(final String url, final HttpConnectListener<HttpResponse> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = fetch(url);
                if (listener != null) {
                    listener.onFinish(response, 0);
                }
            }
        }).start();
    }

    private static HttpResponse fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return new HttpResponse(null);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new HttpResponse(out.toByteArray());
        } catch (Exception e) {
            return new HttpResponse(null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
