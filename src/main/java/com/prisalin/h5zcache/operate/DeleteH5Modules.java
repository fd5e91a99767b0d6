package com.prisalin.h5zcache.operate;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.filemanager.file.FileUtils;
import com.prisalin.log.LogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 删除下线的 H5 模块：解压目录、下载的压缩包，以及 h5Config.h5_app_download_state 中的本地状态
 */
public class DeleteH5Modules {
    private static final String TAG = "H5_CACHE";
    private static volatile DeleteH5Modules instance;
    private final Context mContext;

    private DeleteH5Modules(Context context) {
        mContext = context.getApplicationContext();
    }

    public static DeleteH5Modules getInstance(Context context) {
        if (instance == null) {
            synchronized (DeleteH5Modules.class) {
                if (instance == null) {
                    instance = new DeleteH5Modules(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param configValue 模块名的 JSON 数组，或以逗号分隔的模块名
     */
    public void deleteModules(String configValue) {
        List<String> modules;
        try {
            modules = JSON.parseArray(configValue, String.class);
        } catch (Exception e) {
            modules = Arrays.asList(configValue.split(","));
        }
        if (modules == null) {
            return;
        }
        File baseDir = new File(mContext.getFilesDir(), "yd_h5_download");
        for (String module : modules) {
            final String name = module == null ? null : module.trim();
            if (TextUtils.isEmpty(name) || name.contains("/") || name.contains("..")) {
                continue;
            }
            FileUtils.deleteFile(new File(new File(baseDir, "apps"), name), true);
            String[] zips = new File(baseDir, "zips").list();
            if (zips != null) {
                for (String zip : zips) {
                    if (zip.startsWith(name + ".") || zip.startsWith(name + "_")) {
                        FileUtils.deleteFile(new File(new File(baseDir, "zips"), zip), true);
                    }
                }
            }
            ConfigCenterHelper.getInstance().deleteConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.getInstance().i(TAG, "删除模块 " + name + " 完成");
                }

                @Override
                public void onFail(String errMsg) {
                    LogUtils.getInstance().i(TAG, "删除模块 " + name + " 本地状态失败：" + errMsg);
                }
            }, "h5_app_download_state", name);
        }
    }
}
