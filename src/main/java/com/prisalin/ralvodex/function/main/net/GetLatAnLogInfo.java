/*
 * Fetches coordinates for a city and address by sending a blocking GET to a geocoding endpoint and
 * returning the raw reply text unparsed, or null on an I/O failure; each instance reuses one
 * OkHttpClient for all its calls.
 */
package com.prisalin.ralvodex.function.main.net;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 调用高德地图地理编码接口,根据地址获取经纬度
 */
public class GetLatAnLogInfo {

    Context context ;
    private final OkHttpClient client;

    public GetLatAnLogInfo(Context context) {
        this.context = context ;
        client = new OkHttpClient();
    }

    /**
     * 同步GET请求,返回接口原始响应,失败时返回null
     * @param city
     * @param shortAdress
     */
    public String getLogAndLatWithAdress(String city,String shortAdress) {

        String resp = null;
        try {
            // String.valueOf turns a null city or address into the text "null" rather than leaving
            // the parameter out.
            HttpUrl url = HttpUrl.parse("http://restapi.amap.com/v3/geocode/geo").newBuilder()
                    .addQueryParameter("key", "YOUR_AMAP_KEY")
                    .addQueryParameter("s", "rsv3")
                    .addQueryParameter("city", String.valueOf(city))
                    .addQueryParameter("address", String.valueOf(shortAdress))
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // execute blocks the calling thread, so this must run off the Android main thread; an
            // HTTP error status does not throw here, and its body is returned like any other.
            Response response = client.newCall(request).execute();
            resp = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return resp ;
    }
}
