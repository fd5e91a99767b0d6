/*
 * Decides whether an already downloaded update package should be offered for install by comparing
 * its stored version with the installed version code.
 */
package com.prisalin.ralvodex.common.util;

import android.content.Context;

import com.prisalin.ralvodex.common.app.config.AppPathConfig;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.receiver.UpdateInstaller;

import java.io.File;

/**
 * 检测已下载的安装包是否需要安装
 */
public class UpdateChecker {

    /**
     * 检查更新
     * 
     * @param context 上下文
     */
    public static void check(Context context) {
        String dir = AppPathConfig.getInstance().downloadPath;
        File file = new File(dir, "PrisaLinRalvodex.apk");
        if (!file.exists()) {
            // With no package on disk, the stored version is reset to -1, the marker for nothing
            // downloaded.
            SharedPrefs.getInstance().setValueint("download_app_version", -1);
        } else {
            int version = SharedPrefs.getInstance().getValueint("download_app_version", -1);
            if (-1 != version) {
                int cur = CommonUtils2.getVersionCode();
                // A stored 12 against an installed 10 shows the install dialog, while an equal or
                // lower stored version does nothing.
                if (cur < version) {
                    UpdateInstaller.showInstallDialog(context);
                }
            }
        }
    }
}
