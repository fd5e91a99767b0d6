package com.evrovel.www.fastscanlibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除极速扫描留下的数据：应用缓存、日志目录（fast.scan），以及 filepath 中给出的目录
 */
public class DataCleanManager {

    /**
     * @return 全部删除成功时为 true
     */
    public static boolean cleanApplicationData(Context context, String... filepath) {
        boolean clean = deleteChildren(context.getCacheDir());
        clean &= deleteChildren(context.getExternalCacheDir());
        clean &= deleteChildren(new File(Environment.getExternalStorageDirectory(), "fast.scan"));
        if (filepath != null) {
            for (String path : filepath) {
                if (path != null) {
                    clean &= deleteChildren(new File(path));
                }
            }
        }
        return clean;
    }

    private static boolean deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    ok &= deleteChildren(file);
                }
                ok &= file.delete();
            }
        }
        return ok;
    }
}
