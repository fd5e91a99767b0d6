/*
 * Persists OkHttp cookies in the SharedPreferences file named by COOKIE_FILE_NAME, one entry per
 * request host. Each entry holds the cookies' string forms joined by "#". saveFromResponse merges
 * incoming cookies with the still-valid stored ones for the host and rewrites the entry.
 * loadForRequest reads the entry back, reassembles and parses each cookie, and drops expired ones.
 * Because the key is the request host, cookies stored under one host are never read for another.
 */
package com.prisalin.hybrid.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class OkhttpCookieJar implements CookieJar {

    public static final String COOKIE_FILE_NAME = "cookie_oref";
    private Context context;

    public OkhttpCookieJar(Context context) {
        this.context = context;
    }

    /**
     * 保存cookie
     */
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookieList) {
        String host = url.host();
        List<Cookie> merged = new ArrayList<>(cookieList);
        // Reading through loadForRequest means expired or unparseable stored cookies are dropped
        // on every save.
        for (Cookie old : loadForRequest(url)) {
            boolean replaced = false;
            for (Cookie cookie : cookieList) {
                // A stored cookie is kept unless an incoming one has the same name, domain and
                // path; stored a=1 and b=2 with incoming a=3 at the same domain and path are saved
                // as a=3, b=2.
                if (cookie.name().equals(old.name()) && cookie.domain().equals(old.domain())
                        && cookie.path().equals(old.path())) {
                    replaced = true;
                }
            }
            if (!replaced) {
                merged.add(old);
            }
        }
        String cookieStr = encodeCookie(merged);
        saveCookie(host, cookieStr);
    }

    /**
     * 加载cookie
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        String host = url.host();
        String spCookie = loadCookie(host);
        if (!TextUtils.isEmpty(spCookie)) {
            // A cookie value can contain "#", so fragments are joined back together until one
            // contains "; path=", which the string form of an OkHttp Cookie always includes; only
            // then is the collected text parsed.
            String[] cookieArr = spCookie.split("#");
            StringBuilder pending = new StringBuilder();
            for (String cookieStr : cookieArr) {
                pending.append(cookieStr);
                if (!cookieStr.contains("; path=")) {
                    pending.append("#");
                    continue;
                }
                Cookie cookie = Cookie.parse(url, pending.toString());
                pending.setLength(0);
                // Cookie.parse returns null for text it cannot read; such cookies and those
                // already expired are skipped.
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }

    /**
     * 存储cookie
     */
    private void saveCookie(String domain, String value) {

        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(COOKIE_FILE_NAME, Context.MODE_PRIVATE).edit();

        // With an empty host nothing is written, though apply still runs.
        if (!TextUtils.isEmpty(domain)) {
            editor.putString(domain, value);
        }

        // apply writes to disk asynchronously; the in-memory value is visible at once.
        editor.apply();
    }

    private String encodeCookie(List<Cookie> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies) {
            // Incoming cookies come first in the stored string, followed by the old ones that were
            // kept.
            sb.append(cookie.toString())
                    .append("#");
        }
        sb.deleteCharAt(sb.lastIndexOf("#"));
        return sb.toString();
    }


    /**
     * 加载cookie
     */
    private String loadCookie(String domain) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(COOKIE_FILE_NAME, Context.MODE_PRIVATE);
        // Returns null when the host has no entry, which loadForRequest treats as no cookies.
        if (!TextUtils.isEmpty(domain) && sp.contains(domain)) {
            return sp.getString(domain, "");
        }

        return null;
    }

}
