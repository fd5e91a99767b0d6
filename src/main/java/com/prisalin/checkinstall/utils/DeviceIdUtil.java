package com.prisalin.checkinstall.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：优先 ANDROID_ID，取不到时生成一个 UUID 并保存，之后保持不变
 */
public class DeviceIdUtil {
    private static final String KEY_DEVICE_ID = "device_id";

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String saved = (String) SpUtils.get(context, KEY_DEVICE_ID, "");
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        SpUtils.put(context, KEY_DEVICE_ID, deviceId);
        return deviceId;
    }
}
