package gm.prisalin.com.speechrecognition;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * 语音识别云账号信息，从 assets/AccountInfo.txt（key=value）读取
 */
public class AccountInfo {

    private static AccountInfo mInstance;

    private String appKey;
    private String developerKey;
    private String cloudUrl;
    private String capKey;

    public static synchronized AccountInfo getInstance() {
        if (mInstance == null) {
            mInstance = new AccountInfo();
        }
        return mInstance;
    }

    /**
     * @return 读到文件且四项都有值时为 true
     */
    public boolean loadAccountInfo(Context context) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open("AccountInfo.txt");
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        appKey = properties.getProperty("appKey");
        developerKey = properties.getProperty("developerKey");
        cloudUrl = properties.getProperty("cloudUrl");
        capKey = properties.getProperty("capKey");
        return !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(developerKey)
                && !TextUtils.isEmpty(cloudUrl) && !TextUtils.isEmpty(capKey);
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
