package com.milavan.wireless.cdss.core.channel;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信道。请求的 key 为 Topic 列表（以 SEP1 连接）、SEP2、requestId，信道回调按 key 找回请求
 */
public abstract class Channel {

    public static final String SEP1 = ",";

    public static final String SEP2 = "#";

    public static String buildRequestKey(String[] topics, String requestId) {
        return TextUtils.join(SEP1, topics) + SEP2 + requestId;
    }

    /**
     * 请求所处阶段，由 content.request_type 得出：1 init，2 data，3 sequence，4、5 upward，6 uninit
     */
    protected static String phaseOf(String data) {
        try {
            JSONObject content = new JSONObject(data).optJSONObject("content");
            switch (content == null ? 0 : content.optInt("request_type")) {
                case 1:
                    return "init";
                case 2:
                    return "data";
                case 3:
                    return "sequence";
                case 4:
                case 5:
                    return "upward";
                case 6:
                    return "uninit";
                default:
                    return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }

    public abstract void sendData(String data, String requestKey, String[] topics);
}
