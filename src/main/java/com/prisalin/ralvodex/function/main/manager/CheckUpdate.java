/*
 * Hands an update description to AppUpdateUtils unless a download is already recorded as complete.
 * check turns the JsonUpdate into JSON and sets the shared AppUpdateUtils config: theme, no MD5
 * check, custom JSON source, background download and no notification. It then passes that JSON to
 * checkUpdate.
 */
package com.prisalin.ralvodex.function.main.manager;

import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.main.info.JsonUpdate;
import com.prisalin.ralvodex.receiveModule.utils.JsonUtil;

/**
 * 检查升级
 */
public class CheckUpdate {

    /**
     * 检查更新
     */
    public void check(JsonUpdate installNewUpdate) {

        // Once downloadComplete is true, every later call returns here.
        boolean isDownloaded = SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.downloadComplete, false);
        if (isDownloaded) {
            return;
        }

        String updateInfo = JsonUtil.objectToJson(installNewUpdate);

        //更新UI样式
        AppUpdateUtils.getInstance().getUpdateConfig().setUiThemeType(300);

        //关闭自动下载更新文件时的文件MD5检验
        AppUpdateUtils.getInstance().getUpdateConfig().setNeedFileMD5Check(false);

        AppUpdateUtils.getInstance().getUpdateConfig().setDataSourceType(12); //数据来源 自定义，自定义格式json
        AppUpdateUtils.getInstance().getUpdateConfig().setAutoDownloadBackground(true); //后台升级静默下载提示
        AppUpdateUtils.getInstance().getUpdateConfig().setShowNotification(false);
        // The settings above are applied to the same singleton before this call reads the JSON.
        AppUpdateUtils
                .getInstance()
                .checkUpdate(updateInfo);  //更新版本并设置数据
    }

}
