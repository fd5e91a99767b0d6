/*
 * Singleton helper that stamps shared fields onto an outgoing request and flattens a JSON object
 * into a string map for form posting. YDPHttpTask calls setBaseRequest first, serializes the
 * stamped request to JSON, then passes that JSON to jsonParamToMap to get its post parameters.
 */
package com.prisalin.clddst.basecommon.net.http;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.prisalin.clddst.basecommon.config.YDPCommonConfig;
import com.prisalin.clddst.basecommon.net.YDPBaseRequest;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPPackageUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Http 调用管理类
 */
@NBSInstrumented
public class YDPHttpCall {
    private static final String TAG = YDPHttpCall.class.getSimpleName();

    private static YDPHttpCall mInstance;

    /**
     * Lazily creates one shared instance on first call and returns it afterwards.
     */
    public static YDPHttpCall getInstance() {
        if (mInstance == null) {
            synchronized (YDPHttpCall.class) {
                if (mInstance == null) {
                    mInstance = new YDPHttpCall();
                }
            }
        }
        return mInstance;
    }

    public String getBaseUrl() {
        return YDPCommonConfig.getHttpServerUrl();
    }

    /**
     * Returns without changes when action or version is empty; otherwise sets appver from the
     * package version name and req_time to the current epoch milliseconds. Any exception is logged
     * and swallowed, so callers always continue.
     */
    public void setBaseRequest(YDPBaseRequest t, boolean isNeedToken) {
        try {
            if (checkRequestParamEmpty(t)) {
                return;
            }
            t.setAction(t.getAction());
            t.setVersion(t.getVersion());
            t.setAppver(YDPPackageUtils.getVersionName());
            t.setReq_time(System.currentTimeMillis());
        } catch (Exception e) {
            YDPLogUtils.e(TAG, "get requestContent error", e);
        }
    }

    /**
     * True only for a non-null request whose action or version YDPStringUtils.isEmpty reports as
     * empty; a null request yields false.
     */
    private static boolean checkRequestParamEmpty(YDPBaseRequest t) {
        if (t != null && YDPStringUtils.isEmpty(t.getAction(), t.getVersion())) {
            YDPLogUtils.i(TAG, "request action or version null");
            return true;
        }

        return false;
    }


    /**
     * Parses the text into a JSONObject and copies each top-level key; getString turns non-string
     * values into their text form. Null input throws NullPointerException, and malformed JSON
     * throws from the parser, so callers must catch.
     */
    public static Map<String, String> jsonParamToMap(String json) throws Exception {
        if (json == null) {
            throw new NullPointerException();
        }

        Map<String, String> map = new HashMap();
        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = jsonObject.getString(key);
            map.put(key, value);
        }
        return map;
    }
}
