/*
 * Holds the header fields each server reply carries: protocol, version, response type, and the
 * device and user ids from content.response_content. Subclasses reuse these fields and add their
 * own parse. isLoginResponse decides from userId alone whether the reply belongs to a signed-in
 * user.
 */
package com.milavan.wireless.cdss.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据基类，所有从服务端返回的数据格式要继承本类
 */
public class Response {
    public String protocol;
    public String version;
    public int responseType;
    public String deviceId;
    public String userId;

    /**
     * Returns null for an empty string or any JSONException. version and response_type are
     * required here, so a reply lacking either one fails.
     */
    public static Response parse(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                Response response = new Response();
                JSONObject jsonObject = new JSONObject(jsonStr);
                response.protocol = jsonObject.getString("protocol");
                response.version = jsonObject.getString("version");
                JSONObject content = jsonObject.getJSONObject("content");
                response.responseType = content.getInt("response_type");
                JSONObject responseContent = content.getJSONObject("response_content");
                response.deviceId = responseContent.optString("device_id", null);
                response.userId = responseContent.optString("user_id", null);

                return response;
            } else {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }

    }

    /**
     * 是否是登录响应
     */
    public boolean isLoginResponse() {
        // A null or empty userId, or the literal "0", counts as not logged in. For example, "0"
        // returns false and "12" returns true.
        if (!TextUtils.isEmpty(userId)) {
            if (!"0".equals(userId)) {
                return true;
            }
        }
        return false;
    }
}
