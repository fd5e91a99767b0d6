package com.prisalin.ralvodex.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.prisalin.ralvodex.common.utils.AppInfoUtil;

/**
 * 设备信息：应用版本名与设备 IMEI
 */
public class DeviceUtils extends AppInfoUtil {

    /**
     * 设备 IMEI，无权限或取不到时返回 defaultValue
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context, String defaultValue) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return TextUtils.isEmpty(imei) ? defaultValue : imei;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
