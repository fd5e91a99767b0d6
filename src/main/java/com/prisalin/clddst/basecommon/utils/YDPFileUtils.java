package com.prisalin.clddst.basecommon.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件目录工具：目录均以分隔符结尾
 */
public class YDPFileUtils {
    public static final String ROOT_DIR = "ydp";
    public static final String CACHE_DIR = "cache";
    public static final String ICON_DIR = "icon";

    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储根目录
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static String getCacheDir() {
        return getDir(CACHE_DIR);
    }

    public static String getIconDir() {
        return getDir(ICON_DIR);
    }

    /**
     * 有 SD 卡时取外部存储下的 ydp 目录，否则取应用私有缓存目录；目录不存在时创建
     */
    public static String getDir(String name) {
        String path;
        if (isSDCardAvailable()) {
            path = getExternalStoragePath() + ROOT_DIR + File.separator + name + File.separator;
        } else {
            path = YDPUIUtils.getContext().getCacheDir().getAbsolutePath() + File.separator + name + File.separator;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
