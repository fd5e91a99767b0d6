package com.prisalin.ralvodex.common.utils;

import java.io.File;

/**
 * 与 FileUtils 为同一个文件工具类，供以此名引用的调用方使用；另有文件存在判断与删除
 */
public class FileUtil extends FileUtils {

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean DeleteFile(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    /**
     * 删除单个文件
     */
    public static boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
