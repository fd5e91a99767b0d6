package com.prisalin.filemanager.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具
 */
public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path), true);
    }

    /**
     * 删除文件或目录
     *
     * @param file       文件或目录
     * @param deleteSelf 目录时是否连同目录本身删除，false 时只清空目录内容
     */
    public static boolean deleteFile(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return false;
        }
        boolean result = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                result &= deleteFile(child, true);
            }
        }
        if (deleteSelf || !file.isDirectory()) {
            result &= file.delete();
        }
        return result;
    }

    /**
     * 拷贝 assets 文件到指定路径
     */
    public static boolean copyAssetsFile(Context context, String assetsName, String toPath) {
        File target = new File(toPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetsName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
