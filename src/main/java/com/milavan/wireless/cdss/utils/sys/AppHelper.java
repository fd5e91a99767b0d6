package com.milavan.wireless.cdss.utils.sys;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.milavan.wireless.cdss.utils.CDSSLogger;

public class AppHelper {

    /**
     * 应用的 versionName，取不到时为空串
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            CDSSLogger.e("APP", "getAppVersion error", e);
            return "";
        }
    }
}
