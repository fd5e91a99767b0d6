package com.milavan.one.hybrid.common.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * 确保应用 files 目录下的相对路径存在
     *
     * @param isFile 为 true 时路径指向文件：建立其所在目录，文件不存在时建立空文件
     * @return 路径对应的文件
     */
    public static File checkAndCreatePath(Context context, String relativePath, boolean isFile) throws IOException {
        File file = new File(context.getFilesDir(), relativePath);
        File dir = isFile ? file.getParentFile() : file;
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        if (isFile && !file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }
}
