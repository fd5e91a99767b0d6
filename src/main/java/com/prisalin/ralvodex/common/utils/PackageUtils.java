package com.prisalin.ralvodex.common.utils;

/**
 * 应用包信息
 */
public class PackageUtils {

    /**
     * 本应用的版本名
     */
    public static String getVersionName() {
        return AppInfoUtil.GetVersion(UIUtils.getContext());
    }
}
