/*
 * Fetches the remote configuration and stores it in the SDK. initConfigCenter builds a request
 * whose method parameter is CONFIG_CENTER_QUERY and queues it on the CourierSDK request queue with
 * caching off. On success it parses the newconfig field into ConfigData and passes it to
 * CourierSDK.setConfigData; a failure is only logged.
 */
package com.milavan.sdk.user;

import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.constants.CNApis;
import com.milavan.sdk.user.entity.ConfigData;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;

import java.util.TreeMap;

import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = ConfigManager.class.getSimpleName();

    public static void initConfigCenter() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", CNApis.CONFIG_CENTER_QUERY);
        JsonObjectRequest statusContentRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest(CNApis.RESPONSE_CONFIG_CENTER_QUERY, params, new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.has("newconfig")) {
                        // newconfig arrives as a JSON string and is parsed with fastjson. A field
                        // that is present but cannot be parsed throws, is caught below, and leaves
                        // whatever config the SDK already held.
                        ConfigData configData = JSON.parseObject(jsonObject.optString("newconfig"), ConfigData.class);
                        if (configData != null) {
                            Log.i(TAG, "onResponseSuccess: "+configData);
                            CourierSDK.instance().setConfigData(configData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onResponseFailed(SimpleMsg errorMsg) {
                Log.e(TAG, "onResponseFailed errorMsg: " + errorMsg);
            }
        });
        // With caching off, each call reaches the server instead of reusing an earlier Volley
        // response.
        statusContentRequest.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(statusContentRequest);
    }
}
