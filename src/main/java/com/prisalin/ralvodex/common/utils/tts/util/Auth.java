package com.prisalin.ralvodex.common.utils.tts.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 语音合成的应用鉴权信息，取自清单中的 meta-data（com.baidu.speech.APP_ID / API_KEY / SECRET_KEY）
 */
public class Auth {

    private static Auth instance;
    private String appId;
    private String appKey;
    private String secretKey;

    private Auth(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object id = metaData.get("com.baidu.speech.APP_ID");
                appId = id == null ? null : String.valueOf(id);
                appKey = metaData.getString("com.baidu.speech.API_KEY");
                secretKey = metaData.getString("com.baidu.speech.SECRET_KEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static synchronized Auth getInstance(Context context) {
        if (instance == null) {
            instance = new Auth(context.getApplicationContext());
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
