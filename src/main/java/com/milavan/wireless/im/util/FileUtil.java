package com.milavan.wireless.im.util;

import android.os.Environment;

public class FileUtil {

    /**
     * 外部存储是否已挂载且可写
     */
    public static boolean isSDStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
