package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.config.AppPathConfig;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.main.activity.ShowUpdateActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本升级：按 JsonUpdate 格式的更新信息在后台下载新版本安装包，下载完成后记录文件路径并弹出升级提示
 * （ShowUpdateActivity）。
 */
public class AppUpdateUtils {
    private static final String TAG = "AppUpdateUtils";
    private static volatile AppUpdateUtils instance;
    private final UpdateConfig updateConfig = new UpdateConfig();

    private AppUpdateUtils() {
    }

    public static AppUpdateUtils getInstance() {
        if (instance == null) {
            synchronized (AppUpdateUtils.class) {
                if (instance == null) {
                    instance = new AppUpdateUtils();
                }
            }
        }
        return instance;
    }

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    /**
     * 检查并下载更新
     *
     * @param updateInfo JsonUpdate 的 JSON：downurl 下载地址，versionCode 新版本号
     */
    public void checkUpdate(String updateInfo) {
        final String downUrl;
        final int versionCode;
        try {
            JSONObject json = new JSONObject(updateInfo);
            downUrl = json.optString("downurl");
            versionCode = json.optInt("versionCode", -1);
        } catch (Exception e) {
            LogUtils.e(TAG, "checkUpdate parse error", e);
            return;
        }
        if (TextUtils.isEmpty(downUrl) || !updateConfig.autoDownloadBackground
                || SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.UPDATING_NOW, false)) {
            return;
        }
        SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.UPDATING_NOW, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = download(downUrl, versionCode);
                SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.UPDATING_NOW, false);
                if (apk == null) {
                    return;
                }
                SPController.getInstance().setValue(SPController.PreferenceKeys.downloadUpdateApkFilePath, apk.getAbsolutePath());
                SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.downloadComplete, true);
                SPController.getInstance().setValueint(SPController.PreferenceKeys.DOWNLOAD_APP_VERSION, versionCode);
                Context context = PrisaLinRALVODEX.getContext();
                Intent intent = new Intent(context, ShowUpdateActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }).start();
    }

    private File download(String url, int versionCode) {
        File dir = new File(AppPathConfig.getInstance().localDownloadDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File apk = new File(dir, "PrisaLinRalvodex_" + versionCode + ".apk");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return apk;
        } catch (Exception e) {
            LogUtils.e(TAG, "download error", e);
            apk.delete();
            return null;
        }
    }

    /**
     * 升级配置
     */
    public static class UpdateConfig {
        private int uiThemeType;
        private boolean needFileMD5Check;
        private int dataSourceType;
        private boolean autoDownloadBackground;
        private boolean showNotification;

        public void setUiThemeType(int uiThemeType) {
            this.uiThemeType = uiThemeType;
        }

        public void setNeedFileMD5Check(boolean needFileMD5Check) {
            this.needFileMD5Check = needFileMD5Check;
        }

        public void setDataSourceType(int dataSourceType) {
            this.dataSourceType = dataSourceType;
        }

        public void setAutoDownloadBackground(boolean autoDownloadBackground) {
            this.autoDownloadBackground = autoDownloadBackground;
        }

        public void setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
        }
    }
}
