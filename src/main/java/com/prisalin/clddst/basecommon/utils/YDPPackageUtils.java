package com.prisalin.clddst.basecommon.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息工具
 */
public class YDPPackageUtils {

    public static String getVersionName() {
        Context context = YDPUIUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            YDPLogUtils.e("YDPPackageUtils", "get version name failed", e);
            return "";
        }
    }
}
