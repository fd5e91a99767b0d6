package com.prisalin.ralvodex.common.app.config;

import android.content.Context;
import android.os.Environment;

import com.prisalin.ralvodex.common.base.BaseApplication;

import java.io.File;

/**
 * 全局目录配置：数据库目录、外部存储根目录与安装包目录（均以分隔符结尾）
 */
public class GlobalConfig {

    private static GlobalConfig instance;

    public String databasePath;
    public String sdRootPath;
    public String sdapkPath;

    private GlobalConfig(Context context) {
        databasePath = context.getFilesDir().getAbsolutePath() + File.separator + "db" + File.separator;
        new File(databasePath).mkdirs();
        sdRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + context.getPackageName() + File.separator;
        sdapkPath = sdRootPath + "apk" + File.separator;
    }

    /**
     * 按给定上下文重新计算目录
     */
    public static synchronized void init(Context context) {
        instance = new GlobalConfig(context.getApplicationContext());
    }

    public static synchronized GlobalConfig getInstance() {
        if (instance == null) {
            init(BaseApplication.getApplication());
        }
        return instance;
    }
}
