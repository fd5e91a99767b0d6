// Stand-in for the WindVane URL intercept data: the URL being opened.
package android.taobao.windvane.urlintercept;

public class WVURLInterceptData {

    public static class URLInfo {
        public final String url;

        public URLInfo(String url) {
            this.url = url;
        }
    }
}
