package com.milavan.wireless.cdss.core.compat;

import android.text.TextUtils;

import com.milavan.wireless.cdss.core.SequenceManager;
import com.milavan.wireless.cdss.utils.CDSSLogger;

/**
 * 应用升级后清除本地同步序号，使各 Topic 重新全量同步
 */
public class AppVersionManager {

    public static synchronized void updateAppVersion(String appVersion) {
        if (TextUtils.isEmpty(appVersion)) {
            return;
        }
        String lastVersion = SequenceManager.getAppVersion();
        if (TextUtils.equals(lastVersion, appVersion)) {
            return;
        }
        if (!TextUtils.isEmpty(lastVersion)) {
            CDSSLogger.i("VERSION", "app version changed from {} to {}, clear sequences", lastVersion, appVersion);
            SequenceManager.clear();
        }
        SequenceManager.saveAppVersion(appVersion);
    }
}
