package com.prisalin.ralvodex.function.mine.liveness.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * 向 JSON 对象写入字符串，null 写为空串
     */
    public static void jsonPutString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
