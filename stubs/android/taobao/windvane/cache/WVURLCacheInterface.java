// Stand-in for the WindVane URL cache contract that WVURLCacheDefault implements.
package android.taobao.windvane.cache;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

public interface WVURLCacheInterface {

    boolean isCacheEnabled(String url);

    boolean isOpenURLCache();

    void updateCacheRule();

    WebResourceResponse getCache(WebView view, String url, String referer);

    Map<String, WVURLCaCheRuleData> getCacheRule();

    boolean isNeedupdateCacheRule(boolean hasOffline);
}
