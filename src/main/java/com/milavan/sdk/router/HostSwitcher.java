/*
 * Router interceptor that inserts an environment suffix into URLs whose key is in a registered
 * set. Each request is reduced to a key with RouterConfig.toKey. If that key is built in or was
 * added with putSwitchKey, the SDK environment decides whether _daily or _prerelease goes before
 * the query string; otherwise the URL passes through unchanged.
 */
package com.milavan.sdk.router;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.milavan.phoenix.Chain;
import com.milavan.phoenix.Interceptor;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.router.config.RouterConfig;

import java.util.HashSet;

public class HostSwitcher implements Interceptor {


    public static final String SUFFIX_DAILY = "_daily";
    public static final String SUFFIX_PRE_ONLINE = "_prerelease";
    /**
     * Keys that intercept checks; seeded from shouldSwitches by the constructor.
     */
    private HashSet<String> hostKey = new HashSet<>();
    /**
     * 支持后缀拼接的 key
     */
    private String[] shouldSwitches = new String[]{
            "change_mobile_verify_new_phone",
            "taking_beginner_guide",
            "taking_bill_edit_insure",
            "order-sop-list",
            "order-sop-detail",
            "taking_select_cp",
    };


    public HostSwitcher() {
        init();
    }


    /**
     * Adds a key at runtime; adding an existing key has no effect because the set ignores
     * duplicates.
     */
    public synchronized void putSwitchKey(String key) {
        hostKey.add(key);
    }


    private void init() {
        for (String s : shouldSwitches) {
            hostKey.add(s);
        }
    }


    @NonNull
    @Override
    public Chain intercept(@NonNull Chain chain) {
        String url = chain.request().toString();
        String key = RouterConfig.toKey(url);
        String realUrl = hostKey.contains(key) ? getURLWithEnv(url) : url;
        return new Chain(Uri.parse(realUrl));
    }


    @NonNull
    private String getURLWithEnv(@NonNull String url) {
        String[] parts = splitURL(url);
        /*域名后拼接环境*/
        if (CourierSDK.instance().getSdkEnv().isDaily()) {
            // The suffix goes at the end of the path, not strictly after the domain: a/page?x=1 in
            // daily becomes a/page_daily?x=1.
            url = parts[0] + SUFFIX_DAILY + parts[1];
        } else if (CourierSDK.instance().getSdkEnv().isPreOnline()) {
            url = parts[0] + SUFFIX_PRE_ONLINE + parts[1];
        }
        // Any environment other than daily or pre-online returns the URL unchanged.
        return url;
    }


    @NonNull
    @VisibleForTesting
    String[] splitURL(@NonNull String url) {
        String[] parts = new String[2];
        /*以 ? 为界拆分出前后两部分*/
        int s = url.indexOf("?");
        // Only the first ? splits; with none, the whole URL is the prefix and the suffix is empty,
        // so the environment suffix lands at the very end.
        if (s != -1) {
            parts[0] = url.substring(0, s);
            parts[1] = url.substring(s);
        } else {
            parts[0] = url;
            parts[1] = "";
        }
        return parts;
    }
}
