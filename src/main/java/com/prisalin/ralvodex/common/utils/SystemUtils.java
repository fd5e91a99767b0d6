package com.prisalin.ralvodex.common.utils;

import android.os.Build;

import com.prisalin.ralvodex.common.util.DeviceUtils;

/**
 * 系统与设备信息
 */
public class SystemUtils {

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 设备 IMEI，取不到时为空串
     */
    public static String getIMEI() {
        return DeviceUtils.getImei(UIUtils.getContext(), "");
    }
}
