package milavan.cpsdk;

import milavan.base.CPJsonObjectRequest;
import milavan.constants.CNApis;
import milavan.module.ConfigData;
import milavan.module.SimpleMsg;
import milavan.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.TreeMap;

import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = ConfigManager.class.getSimpleName();

    protected static void initConfigCenter() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", CNApis.CONFIG_CENTER_QUERY);
        JsonObjectRequest statusContentRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest(CNApis.RESPONSE_CONFIG_CENTER_QUERY, params, new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.has("newconfig")) {
                        ConfigData configData = JSON.parseObject(jsonObject.optString("newconfig"), ConfigData.class);
                        if (configData != null) {
                            Log.i(TAG, "onResponseSuccess: "+configData);
                            CNSDK.instance().setConfigData(configData);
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
        statusContentRequest.setShouldCache(false);
        CNSDK.instance().requestQueue().add(statusContentRequest);
    }
}
