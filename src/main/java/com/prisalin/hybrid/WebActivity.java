/*
 * Opens an H5 page in its own screen. launchH5Activity packs the address, the action flag and the
 * options into Intent extras. onCreate unpacks them and lets the base class load either a
 * router-supplied page or the direct address.
 */
package com.prisalin.hybrid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.prisalin.hybrid.utils.SerializableMap;

import java.util.HashMap;

public class WebActivity extends YdH5BaseActivity {


    private String h5Url = "";
    private boolean isAction = false;
    private HashMap<String, Object> options = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWebArgs();
        loadPage();
    }

    /**
     * 获取web地址
     */
    private void getWebArgs() {
        // Each extra is read only when present, so missing ones leave the defaults of an empty
        // URL, false and null options.
        if (getIntent().hasExtra("h5Url")) {
            h5Url = getIntent().getStringExtra("h5Url");
        }
        if (getIntent().hasExtra("isAction")) {
            isAction = getIntent().getBooleanExtra("isAction", false);
        }
        if (getIntent().hasExtra("options")) {
            // The options arrive wrapped in SerializableMap; a null wrapper leaves options null.
            SerializableMap serializableHashMap = (SerializableMap) getIntent().getSerializableExtra("options");
            if (serializableHashMap != null) {
                options = (HashMap<String, Object>) serializableHashMap.getMap();
            }
        }
    }

    /**
     * 加载h5页面
     */
    private void loadPage() {
        // The mere presence of YD_ROUTER_PUSH selects the router path. That path reads the URL and
        // options kept by the base class and ignores the fields filled above.
        if (getIntent().hasExtra("YD_ROUTER_PUSH")) {
            loadH5ByRouterPush();
        } else {
            loadH5ByDirectPush(h5Url, isAction, options);
        }
        // Relies on getYdx5Web already returning the web view set up during super.onCreate.
        Log.e("==userAgent==",getYdx5Web().getSettings().getUserAgentString());
    }

    /**
     * 加载Act页面
     *
     * @param fromContext
     * @param h5Url
     * @param isAction
     */
    public static void launchH5Activity(Context fromContext, String h5Url, boolean isAction, HashMap<String, Object> options) {
        Intent h5Intent = new Intent(fromContext, WebActivity.class);
        h5Intent.putExtra("h5Url", h5Url);
        h5Intent.putExtra("isAction", isAction);
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(options);
        h5Intent.putExtra("options", serializableMap);
        fromContext.startActivity(h5Intent);
    }
}
