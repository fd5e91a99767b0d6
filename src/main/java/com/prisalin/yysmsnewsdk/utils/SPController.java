/*
 * Keeps one process-wide store of SDK settings in the app's private SharedPreferences file and
 * converts an SMS data object to and from it. getInstance creates the single instance lazily. init
 * must run with a Context before any read or write, because every accessor checks the inited flag
 * and returns a fixed fallback until then. saveSmsData writes each field through setValue, and
 * getSmsData rebuilds an object from the same SpKeys names, so the two stay in step only while
 * they use the same keys.
 */
package com.prisalin.yysmsnewsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.imp.YYEventHandler;

/**
 * SP缓存控制类
 *
 */
public class SPController {

    /**
     * Set only by init. While it is false, every getter returns a fixed fallback and every setter
     * returns false without touching storage.
     */
    private boolean inited = false;

    /**
     * The single instance, created lazily by getInstance.
     */
    private static SPController instance;

    private SharedPreferences sp;

    /**
     * One editor is obtained in init and reused for every write, so each put is followed by its
     * own commit.
     */
    private SharedPreferences.Editor editor;

    private SPController() {

    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from building two instances. The lock is the
     * YYPhoneSdk class object, so it is shared with any other code that synchronizes on that
     * class.
     */
    public static SPController getInstance() {
        if (null == instance) {
            synchronized (YYPhoneSdk.class) {
                if (null == instance) {
                    instance = new SPController();
                }
            }
        }
        return instance;
    }

    /**
     * The preferences file is named after the app's package name and opened in private mode.
     * Calling init again replaces sp and editor with fresh ones for the new context.
     */
    public void init(Context context) {
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = sp.edit();
        inited = true;
    }


    /**
     * Before init this returns null, not defValue, so callers that pass a default must still
     * handle null.
     */
    public String getValue(String key, String defValue) {
        if (!inited) {
            return null;
        }
        return sp.getString(key, defValue);
    }

    /**
     * Before init this returns 0, whatever defValue is.
     */
    public int getValueint(String key,int defValue) {
        if (!inited) {
            return 0;
        }
        return sp.getInt(key,defValue);
    }

    /**
     * Before init this returns false, whatever defValue is.
     */
    public boolean getBooleanValue(String key, boolean defValue) {
        if (!inited) {
            return false;
        }
        return sp.getBoolean(key, defValue);
    }

    /**
     * Null or empty keys are rejected with false. commit writes synchronously and its result is
     * returned, so true means the value reached storage.
     */
    public boolean setValue(String key, String value) {
        if (!inited) {
            return false;
        }
        if (null == key || "".equals(key)) {
            return false;
        }
        editor.putString(key, value);
        return editor.commit();
    }

    public boolean setValueint(String key, int value) {
        if (!inited) {
            return false;
        }
        if (null == key || "".equals(key)) {
            return false;
        }
        editor.putInt(key, value);
        return editor.commit();
    }

    public boolean setBooleanValue(String key, boolean value) {
        if (!inited) {
            return false;
        }
        if (null == key || "".equals(key)) {
            return false;
        }
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * Returns false when the key is absent, so false does not tell a missing key apart from an
     * uninitialised controller or a failed commit.
     */
    public boolean removeValue(String key) {
        if (!inited) {
            return false;
        }
        if (null == key || "".equals(key)) {
            return false;
        }
        if (sp.contains(key)) {
            editor.remove(key);
            return editor.commit();
        }
        return false;
    }

    // ---------------------sdk数据 缓存控制（记住）---------------------------

    public static void saveSmsData(YYSmsData data) {
        // Each setValue commits separately, fourteen synchronous writes in all. If init has not
        // run, every write is dropped and no error is reported.
        String appId = data.getAppId();
        SPController.getInstance().setValue(SpKeys.APP_ID, appId);
        SPController.getInstance().setValue(SpKeys.APP_VER, data.getAppVersion());
        SPController.getInstance().setValue(SpKeys.ENVIRONMENT, data.getEnvironment());
        SPController.getInstance().setValue(SpKeys.ACCESSKEY, data.getAccessKey());
        SPController.getInstance().setValue(SpKeys.USER, data.getUser());
        SPController.getInstance().setValue(SpKeys.COMPANY, data.getCompany());
        SPController.getInstance().setValue(SpKeys.MOBILE, data.getMobile());
        SPController.getInstance().setValue(SpKeys.LOGINNAME, data.getLoginName());
        SPController.getInstance().setValue(SpKeys.NEWPLATFORMAPPID, data.getYyNewPlatformAppId());
        SPController.getInstance().setValue(SpKeys.USER_TOKEN, data.getToken());
        SPController.getInstance().setValue(SpKeys.USER_PUBLIC_KEY, data.getPublicKey());
        SPController.getInstance().setValue(SpKeys.DEVICE_NO, data.getDeviceNo());
        SPController.getInstance().setValue(SpKeys.DEVICE_PHONE_TYPE, data.getDevicePhoneType());
        SPController.getInstance().setValue(SpKeys.USER_AGENT, data.getUserAgent());

    }



    /**
     * Missing keys come back as empty strings. Before init every getValue returns null, so the
     * built object then carries nulls. The public key is read from USER_PUBLIC_KEY together with
     * the other fields.
     */
    public static YYSmsData getSmsData() {
        String appId = SPController.getInstance().getValue(SpKeys.APP_ID, "");
        String appVersion = SPController.getInstance().getValue(SpKeys.APP_VER, "");
        String environment = SPController.getInstance().getValue(SpKeys.ENVIRONMENT, "");
        String accessKey = SPController.getInstance().getValue(SpKeys.ACCESSKEY, "");
        String user = SPController.getInstance().getValue(SpKeys.USER, "");
        String company = SPController.getInstance().getValue(SpKeys.COMPANY, "");
        String mobile = SPController.getInstance().getValue(SpKeys.MOBILE, "");
        String loginName = SPController.getInstance().getValue(SpKeys.LOGINNAME, "");
        String userToken = SPController.getInstance().getValue(SpKeys.USER_TOKEN, "");
        String userPublicKey = SPController.getInstance().getValue(SpKeys.USER_PUBLIC_KEY, "");
        String newPlatformAppId = SPController.getInstance().getValue(SpKeys.NEWPLATFORMAPPID, "");
        String deviceNo=SPController.getInstance().getValue(SpKeys.DEVICE_NO,"");
        String devicePhoneType=SPController.getInstance().getValue(SpKeys.DEVICE_PHONE_TYPE,"");
        String userAgent=SPController.getInstance().getValue(SpKeys.USER_AGENT,"");
         // The rebuilt object gets a handler whose onSuccess and onError do nothing, so events
         // raised through it are dropped.
         YYSmsData smstData =  new YYSmsData.Builder()
                .setAppVersion(appVersion)
                .setAppId(appId)
                .setAccessKey(accessKey)
                .setEnvironment(environment)
                .setCompany(company)
                .setUser(user)
                .setMobile(mobile)
                .setLoginName(loginName)
                .setToken(userToken)
                 .setYyNewPlatformAppId(newPlatformAppId)
                 .setPublicKey(userPublicKey)
                 .setDeviceNo(deviceNo)
                 .setDevicePhoneType(devicePhoneType)
                 .setUserAgent(userAgent).setEventCallback(new YYEventHandler() {
                     @Override
                     public void onSuccess(String action) {

                     }

                     @Override
                     public void onError(String action) {

                     }
                 }).build();
         return smstData;
    }


    /**
     * Preference key names. These strings are what is stored on disk, so renaming one leaves
     * earlier saved values unreachable under the new name.
     */
    public static class SpKeys {

        public static final String APP_ID = "yy_app_id";

        public static final String APP_VER = "yy_app_ver";

        public static final String ENVIRONMENT = "yy_environment";

        public static final String ACCESSKEY = "yy_accesskey";

        public static final String USER = "yy_user";

        public static final String COMPANY = "yy_company";

        public static final String MOBILE = "yy_mobile";

        public static final String LOGINNAME = "yy_loginname";

        public static final String NEWPLATFORMAPPID = "yy_newPlatformAppId";

        public static final String USER_TOKEN = "yy_user_token";

        public static final String USER_PUBLIC_KEY = "yy_user_publickey";

        // 错误返回数据
        public static final String ERRORCALLINFO = "yy_error_callinfo";

        // SDK 日志组
        public static final String SDK_LOG_DATA = "yy_sdk_log_data";

        // SDK 日志组
        public static final String SDK_LOG_DATA_3 = "yy_sdk_log_data_3";

        // 设备Id
        public static final String DEVICE_NO = "yy_device_no";

        public static final String DEVICE_PHONE_TYPE = "yy_device_phone_type";

        public static final String USER_AGENT = "yy_user_agent";

    }

}
