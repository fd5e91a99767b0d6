package com.prisalin.ralvodex.common.voice;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 语音云账号信息，从 assets 中的 AccountInfo.txt（key=value）读取
 */
public class VoiceConfig {

    private static VoiceConfig instance;
    private String appKey;
    private String developerKey;
    private String cloudUrl;
    private String capKey;

    public static synchronized VoiceConfig getInstance() {
        if (instance == null) {
            instance = new VoiceConfig();
        }
        return instance;
    }

    /**
     * @return 读取成功且四项都有值时为 true
     */
    public boolean loadAccountInfo(Context context) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open("AccountInfo.txt");
            properties.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        appKey = properties.getProperty("appKey");
        developerKey = properties.getProperty("developerKey");
        cloudUrl = properties.getProperty("cloudUrl");
        capKey = properties.getProperty("capKey");
        return appKey != null && developerKey != null && cloudUrl != null && capKey != null;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeveloperKey() {
        return developerKey;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public String getCapKey() {
        return capKey;
    }
}
