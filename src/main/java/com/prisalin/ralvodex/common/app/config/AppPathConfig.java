package com.prisalin.ralvodex.common.app.config;

import android.content.Context;

import com.prisalin.ralvodex.common.base.BaseApplication;

import java.io.File;

/**
 * 应用使用的目录（均以分隔符结尾）：数据库目录与下载目录
 */
public class AppPathConfig {

    private static AppPathConfig instance;

    /** 根目录（外部存储中本应用的目录，不可用时为内部存储目录） */
    public String rootDir;
    /** 数据库目录 */
    public String dbPath;
    /** 下载目录 */
    public String downloadDir;
    public String downloadPath;
    public String localDownloadDir;
    /** 安装包目录 */
    public String apkDir;

    protected AppPathConfig(Context context) {
        File external = context.getExternalFilesDir(null);
        File root = external != null ? external : context.getFilesDir();
        rootDir = dir(root);
        dbPath = dir(new File(context.getFilesDir(), "db"));
        downloadDir = dir(new File(root, "download"));
        downloadPath = downloadDir;
        localDownloadDir = downloadDir;
        apkDir = downloadDir;
    }

    private static String dir(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator;
    }

    public static synchronized AppPathConfig getInstance() {
        if (instance == null) {
            instance = new AppPathConfig(BaseApplication.getApplication());
        }
        return instance;
    }
}
