/*
 * Decides which URLs the WebView may serve from a local cache and supplies those cached responses.
 * Cache rules come from a JSON config that is downloaded from a remote URL and saved in
 * ConfigStorage. When the process starts, the rules are rebuilt lazily from the stored copy the
 * first time they are needed. isCacheEnabled matches a URL against those rules. On low-end
 * devices, image URLs are always left out. getCache wraps a matched file as a WebResourceResponse,
 * and isNeedupdateCacheRule lets the caller decide when updateCacheRule should fetch fresh rules.
 */
package android.taobao.windvane.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.WVConfigUtils;
import android.taobao.windvane.config.WVServerConfig;
import android.taobao.windvane.connect.ApiUrlManager;
import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.connect.api.ApiResponse;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.util.CommonUtils;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.util.WVUrlUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class WVURLCacheDefault implements WVURLCacheInterface {

    private String TAG = WVURLCacheDefault.class.getSimpleName();
    /**
     * Rules keyed by pattern, built by WVCacheRuleHelper; null until getCacheRule or a successful
     * download fills it.
     */
    private Map<String, WVURLCaCheRuleData> mCacheruleMap;
    // 是否是低端机
    private boolean isLowendPhone = true;
    /**
     * Guards against overlapping rule downloads; set before connecting and cleared on every
     * completion path of the callback.
     */
    boolean isUpdating = false;
    private String CacheRuleUrl = ApiUrlManager.getConfigUrl("cacheRule.json", "2");
    private String SPNAME = "WVURLCacheDefault";

    public WVURLCacheDefault(Context context, String cacheDir, int cacheSize) {
        super();

        isLowendPhone = CommonUtils.isLowendPhone();

        // Initialises the SDK's shared URL cache storage with the given directory and size.
        WindVaneSDK.initURLCache(context, cacheDir, cacheSize);
    }

    @Override
    public boolean isCacheEnabled(String url) {
        // A URL is cacheable only if a rule matches it, and on a low-end phone it must also not be
        // an image; e.g. an image URL with a matching rule yields false there.
        boolean ret = false;
        Map<String, WVURLCaCheRuleData> map = getCacheRule();
        if (map != null) {
            WVURLCaCheRuleData data = WVCacheRuleHelper.isMatched(url, getCacheRule());
            if ((!isLowendPhone || !WVUrlUtil.isImg(url)) && data != null) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean isOpenURLCache() {
        return WVServerConfig.CACHE;
    }

    @Override
    public void updateCacheRule() {
        if (!isUpdating) {
            isUpdating = true;
            // The request runs asynchronously, so this method returns before the rules change;
            // isUpdating stays true until onFinish runs.
            ConnectManager.getInstance().connect(this.CacheRuleUrl, new HttpConnectListener<HttpResponse>() {
                @Override
                public void onFinish(HttpResponse response, int arg1) {
                    String result = null;
                    if (response != null && response.getData() != null) {

                        try {
                            result = new String(response.getData(), "utf-8");
                            if (TaoLog.getLogStatus()) {
                                TaoLog.d(TAG, "callback: Download config successfully.\n" + "class = " + this.getClass().getName() + "\n"
                                        + "content=" + result);
                            }

                            // Only a response the API parser marks successful replaces the rules;
                            // failures leave the previous map in place.
                            ApiResponse resp = new ApiResponse().parseJsonResult(result);
                            if (resp.success) {
                                Map<String, WVURLCaCheRuleData> tempmap = WVCacheRuleHelper.updateCacheRule(result);
                                // An empty or unparseable rule set is ignored, so a bad download
                                // never wipes working rules or the stored copy.
                                if (tempmap != null && !tempmap.isEmpty()) {
                                    // The timestamp and raw JSON are saved together; the time is
                                    // what isNeedupdateCacheRule later checks through
                                    // WVConfigUtils.
                                    ConfigStorage.putLongVal(SPNAME, getStorageKeyPrefix() + "wv-time", System.currentTimeMillis());
                                    ConfigStorage.putStringVal(SPNAME, getStorageKeyPrefix() + "wv-data", result);
                                    mCacheruleMap = tempmap;
                                }

                            }

                        } catch (UnsupportedEncodingException e) {
                            TaoLog.e(TAG, "config encoding error. " + e.getMessage());
                        } finally {
                            // Runs even if parsing throws, so a failed download cannot block every
                            // later update.
                            isUpdating = false;
                        }
                    } else {
                        // A null response or body also ends the update, allowing a retry.
                        isUpdating = false;
                    }
                }
            });
        }
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse getCache(WebView view, String url, String referer) {
        WebResourceResponse ret = null;

        WVWrapFileInfo info = WVWrapFileInfo.wrapperResponse(view, url, referer);
        if (info != null) {
            // 成功获取到缓存
            if (info.size > 0 && WVMonitorService.getPerformanceMonitor() != null) {
                WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, 200, 2, null, null);
            }
            if (TaoLog.getLogStatus()) {
                TaoLog.d(TAG, "debuginfo" + " WebResourceResponse url ： " + url + " mimetype: " + info.mimeType + "  info.encoding:" + info.encoding);
            }
            // A null return lets the WebView load the URL from the network.
            ret = new WebResourceResponse(info.mimeType, info.encoding, info.inputStream);
        }
        return ret;
    }

    protected String readConfigFile() {
        return ConfigStorage.getStringVal(SPNAME, getStorageKeyPrefix() + "wv-data");
    }

    @Override
    public Map<String, WVURLCaCheRuleData> getCacheRule() {
        // Loaded lazily from the stored JSON, so rules from an earlier session work before any
        // download finishes.
        if (mCacheruleMap == null) {
            mCacheruleMap = WVCacheRuleHelper.updateCacheRule(readConfigFile());
        }
        return mCacheruleMap;
    }

    /**
     * The empty prefix makes the storage keys plain "wv-time" and "wv-data".
     */
    private String getStorageKeyPrefix() {
        return "";
    }

    @Override
    public boolean isNeedupdateCacheRule(boolean hasoffline) {
        return WVConfigUtils.isNeedUpdate(hasoffline, SPNAME, getStorageKeyPrefix());
    }
}
