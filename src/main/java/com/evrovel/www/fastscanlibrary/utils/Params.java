package com.evrovel.www.fastscanlibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活状态服务的请求报文（JSON）
 */
public class Params {

    /**
     * 查询激活状态
     */
    public static String getCheckParams(Context context, int authorizationId, String secretKey, String username,
                                        String partnerId, String uuid) {
        JSONObject json = base(username, partnerId);
        put(json, "authorizationId", authorizationId);
        put(json, "secretKey", secretKey);
        put(json, "uuid", uuid);
        put(json, "deviceId", getSerial(context));
        put(json, "model", Build.MODEL);
        return json.toString();
    }

    /**
     * 上传激活状态：1 过期或次数达上限已退订，2 当日激活，3 退订后重新激活
     */
    public static String getUploadParams(Context context, String partnerId, String status, String secretKey, String username) {
        JSONObject json = base(username, partnerId);
        put(json, "status", status);
        put(json, "secretKey", secretKey);
        put(json, "deviceId", getSerial(context));
        return json.toString();
    }

    public static String createGetBindListParams(String username, String partnerId, String equipmentUuid) {
        JSONObject json = base(username, partnerId);
        put(json, "equipmentUuid", equipmentUuid);
        return json.toString();
    }

    /**
     * 换绑到设备 deviceID（设备列表中的序号）
     */
    public static String createChangeBindParams(String username, String partnerId, String equipmentUuid, int deviceID) {
        JSONObject json = base(username, partnerId);
        put(json, "equipmentUuid", equipmentUuid);
        put(json, "deviceId", deviceID);
        return json.toString();
    }

    /**
     * 换绑到设备号 deviceID 的设备
     */
    public static String createChangeBindParamsNEW(String username, String partnerId, String deviceID) {
        JSONObject json = base(username, partnerId);
        put(json, "deviceId", deviceID);
        return json.toString();
    }

    /**
     * 设备号：设备序列号，取不到时为 ANDROID_ID
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerial(Context context) {
        String serial = null;
        try {
            serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            // 无读取权限
        }
        if (serial == null || serial.isEmpty() || Build.UNKNOWN.equals(serial)) {
            serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return serial;
    }

    private static JSONObject base(String username, String partnerId) {
        JSONObject json = new JSONObject();
        put(json, "username", username);
        put(json, "partnerId", partnerId);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
