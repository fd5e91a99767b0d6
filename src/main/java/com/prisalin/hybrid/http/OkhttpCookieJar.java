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
        String cookieStr = encodeCookie(cookieList);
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
            String[] cookieArr = spCookie.split("#");
            for (String cookieStr : cookieArr) {
                Cookie cookie = Cookie.parse(url, cookieStr);
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /**
     * 存储cookie
     */
    private void saveCookie(String domain, String value) {

        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(COOKIE_FILE_NAME, Context.MODE_PRIVATE).edit();

        if (!TextUtils.isEmpty(domain)) {
            editor.putString(domain, value);
        }

        editor.apply();
    }

    private String encodeCookie(List<Cookie> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies) {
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
        if (!TextUtils.isEmpty(domain) && sp.contains(domain)) {
            return sp.getString(domain, "");
        }

        return null;
    }

}
