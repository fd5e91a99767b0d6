package com.prisalin.h5zcache.util;

import android.content.Context;

import java.io.File;

/**
 * 离线包目录
 */
public class ConfigFileUtils {

    /**
     * H5 通用资源目录，文件名为资源地址的 Base64 加后缀
     */
    public static String getCommonResPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "yd_h5_download" + File.separator + "common-res";
    }
}
