/*
 * Keeps the app's local settings and login data in three Android SharedPreferences files: a public
 * file named after the package, a per-user file named by the phone held in mPhone, and a file
 * holding the last GPS fix. The typed getters and setters work on the public file through one
 * cached Editor. The user, GPS and saved-user-list methods go through the shared YDPSpUtils
 * helper, which each accessor points at its own file before returning it. saveUser sets the
 * in-memory login name that isLogin, getUser and clearUser check, so setmPhone must run first for
 * user data to land in the per-user file.
 */
package com.prisalin.clddst.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisalin.clddst.basecommon.utils.YDPJsonUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPSpUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.function.home.bean.YDPGetLocationInfo;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class YDPSPManager {
    public static final String TAG = YDPSPManager.class.getSimpleName();
    /**
     * Lazily created by getInstance. The SharedPreferences handles below are static and opened on
     * first use, so they are shared by every caller and kept until cleared.
     */
    private static YDPSPManager mInstance;
    private static SharedPreferences mPublicSP;
    /**
     * Cached handle to the file named after mPhone. It is only cached once mPhone is non-empty,
     * and it is reset to null by clearUser, so the next access reopens it using the current
     * mPhone.
     */
    private static SharedPreferences mUserSP;
    private static SharedPreferences mGpsInfoSP;
    /**
     * Editor taken from the public file in the constructor and reused by every setXxx call, so
     * those setters never write to the user or GPS files.
     */
    private SharedPreferences.Editor editor;
    /**
     * Reused by getUser, which refills it each call instead of allocating a new object; clearUser
     * drops it.
     */
    private YDPUserInfo info;
    /**
     * 记录登录手机号
     */
    private static String mLoginName;
    /**
     * 是否已经初始化公共SharedPreferences
     */
    private boolean inited = false;
    /**
     * Keys under this line are names of entries in the SharedPreferences files; the USER_ keys are
     * read and written only through getUserSP.
     */
    public static final String PUBLIC_AUTO_LOGIN = "public_auto_login";

    public static final String USER_PHONE = "user_phone";
    public static final String USER_WORKSTATUS = "user_workStatus";
    public static final String USER_PUBLIC_KEY = "user_public_key";
    public static final String YDP_USER_TOKEN = "ydp_user_token";
    public static final String USER_OPENID = "user_openid";
    public static final String USER_HEAD = "user_head";
    public static final String USER_DELIVERYMANID = "user_deliverymanid";
    public static final String USER_DELIVERYID = "user_deliveryid";
    public static final String USER_NAME = "user_name";
    public static final String USER_ADDRESS = "user_address";
    public static final String USER_SEX = "user_sex";
    public static final String USER_PROVINCE = "user_province";
    public static final String USER_CITY = "user_city";
    public static final String USER_COUNTRY = "user_country";
    public static final String UNITCODE = "unitCode";
    public static final String USER_DELIVERYFLAG = "deliveryFlag";
    public static final String USER_QUALIFICATIONSTATUS = "qualificationStatus";
    public static final String USER_KNIGHTAGENAME = "knightageName";
    public static final String USER_AMOUNT = "amount";

    public static final String PUBLIC_FIRST_INSTALL= "public_first_install";
    public static final String USER_BINDWX = "user_bindwx";
    public static final String USER_PASSWORD = "user_password";
    public static final String EVENT_HANDLE = "event_handle";
    public static final String EVENT_SEND = "event_send";
    public static final String DOWNLOAD_APP_VERSION = "download_app_version";
    public static final String IS_INIT = "IS_INIT";
    public static final String PUBLIC_COUNTY_LIST = "public_county_list";
    public static final String PUBLIC_OPTION = "public_option";
    public static final String PUBLIC_USER_LIST = "public_user_list";

    public static final String PUBLIC_PROVINCE_LIST = "public_province_list";
    public static final String IS_AUTO_LOGIN = "is_auto_login";
    public static final String IS_OPEN_CNTINUOUS_SCAN = "is_open_cntinuous_scan";
    public static final String IS_OPEN_FLASH = "is_open_flash";
    public static final String IS_FULL_OPNE_FLASH = "is_full_opne_flash";
    public static final String IS_FAIL_FIRST = "is_fail_first";
    public static final String PUBLIC_CITY_LIST = "public_city_list";
    public static final String SERVICE_APK_VERSION = "service_apk_version";
    public static final String NEED_INSTALL_APK = "need_install_apk";
    public static final String UPDATING_NOW = "updating_now";
    public static final String APK_URL = "apk_url";
    public static final String DOWNLOAD_APP_SIZE = "download_app_size";
    public static final String IS_SUCCESS_FIRST = "is_success_first";
    /**
     * GPS_ keys are stored only in the GpsInfoSP file by saveGpsInfo and read back by
     * getLocationInfo.
     */
    public static final String GPS_LATITUDE = "gps_latitude";
    public static final String GPS_LONGITUDE = "gps_longitude";
    public static final String GPS_TIME = "gps_time";
    public static final String GPS_PHONE = "gps_phone";
    public static final String GPS_DELIVERYID = "gps_deliveryid";
    public static final String GPS_DELIVERYMANID = "gps_deliverymanid";


    public static final String KEY_HAS_QUEST = "hasquest";
    public static final String IS_UPLOAD_TIME = "is_upload_time";
    public static final String KEY_AUTO_LOGIN = "autologin";
    public static final String KEY_UPLOAD_POS_TIME = "key_upload_pos_time";
    public static final String KEY_UPLOAD_SCHEDULE = "uploadtime";
    /**
     * Name of the per-user preferences file; set only through setmPhone. It is not the same field
     * as mLoginName, which saveUser fills from the user's phone.
     */
    private static String mPhone;
    private static String mUsername;

    /**
     * 初始化公共SharedPreferences：打开公共文件并取得其Editor
     */
    private YDPSPManager() {
        getPublicSP();
        // Must follow getPublicSP, because mPublicSP is still null until that call opens the file.
        editor = mPublicSP.edit();
        inited = true;
    }

    /**
     * Returns the single manager, building it on the first call. Building it opens the public
     * file, which needs YDPUIUtils.getContext() to already return a Context.
     */
    public static YDPSPManager getInstance() {
        if (mInstance == null) {
            mInstance = new YDPSPManager();
        }
        return mInstance;
    }

    /**
     * Opens the package-named file once, then hands it to the shared YDPSpUtils object on every
     * call. A returned helper should be used right away, because a later getUserSP or getGpsInfoSP
     * call passes that same object a different file.
     */
    public static YDPSpUtils getPublicSP() {
        if (mPublicSP == null) {
            mPublicSP = YDPUIUtils.getContext().getSharedPreferences(YDPUIUtils.getContext().getPackageName(), Context.MODE_MULTI_PROCESS);
            mPublicSP.edit().apply();
        }
        YDPSpUtils.getInstance().setSP(mPublicSP);
        return YDPSpUtils.getInstance();
    }

    /**
     * When inited is false the result is false, even if defValue is true; otherwise the public
     * file decides.
     */
    public boolean getBooleanValue(String key, boolean defValue) {
        if (!inited) {
            return false;
        }
        return mPublicSP.getBoolean(key, defValue);
    }

    /**
     * A null or empty key is refused with false. commit writes synchronously, so the result
     * reports whether the write was saved to disk.
     */
    public boolean setBooleanValue(String key, boolean value) {
        if (!inited || key == null || "".equals(key)) {
            return false;
        }
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean setValueint(String key, int value) {
        if (!inited || key == null || "".equals(key)) {
            return false;
        }
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * Returns 0, not defValue, when the manager is not initialised.
     */
    public int getValueint(String key, int defValue) {
        if (!inited) {
            return 0;
        }
        return mPublicSP.getInt(key, defValue);
    }

    /**
     * 获取用户SharedPreferences
     */
    public static YDPSpUtils getUserSP() {
        // With no phone set, it returns the public helper and leaves mUserSP null, so once
        // setmPhone gives a phone the next call opens the real per-user file. After that, changing
        // mPhone has no effect until clearUser resets mUserSP.
        if (mUserSP == null) {
            if (YDPStringUtils.isEmpty(mPhone)) {
                return getPublicSP();
            }
            mUserSP = YDPUIUtils.getContext().getSharedPreferences(mPhone, Context.MODE_MULTI_PROCESS);
            mUserSP.edit().apply();
        }
        YDPSpUtils.getInstance().setSP(mUserSP);
        return YDPSpUtils.getInstance();
    }

    /**
     * Returns null, not defValue, when the manager is not initialised.
     */
    public String getValue(String key, String defValue) {
        if (!inited) {
            return null;
        }
        return mPublicSP.getString(key, defValue);
    }

    public boolean setValue(String key, String value) {
        if (!inited || key == null || "".equals(key)) {
            return false;
        }
        editor.putString(key, value);
        return editor.commit();
    }



    /**
     * The same info object is reused across calls. When no one is logged in it is returned
     * untouched; clearUser drops it, so no values of a logged-out user are returned.
     */
    public YDPUserInfo getUser() {
        // Reads the stored fields only when mLoginName is set. Each field re-calls getUserSP so
        // the shared helper stays pointed at the user file. Missing strings default to "" and
        // missing ints to 0.
        if (info == null) {
            info = new YDPUserInfo();
        }
        if (YDPStringUtils.isEmpty(mLoginName)) {
            return info;
        }
        info.ydptoken = getUserSP().getString(YDP_USER_TOKEN, "");
        info.ydppublicKey = getUserSP().getString(USER_PUBLIC_KEY, "");
        info.ydpopenid = getUserSP().getString(USER_OPENID, "");
        info.phone = getUserSP().getString(USER_PHONE, "");
        info.head = getUserSP().getString(USER_HEAD, "");
        info.deliveryManId = getUserSP().getString(USER_DELIVERYMANID, "");
        info.deliveryId = getUserSP().getString(USER_DELIVERYID, "");
        info.address = getUserSP().getString(USER_ADDRESS, "");
        info.name = getUserSP().getString(USER_NAME, "");
        info.sex = getUserSP().getInt(USER_SEX, 0);
        info.province = getUserSP().getInt(USER_PROVINCE, 0);
        info.city = getUserSP().getInt(USER_CITY, 0);
        info.country = getUserSP().getInt(USER_COUNTRY, 0);
        info.bindWx = getUserSP().getString(USER_BINDWX, "");
        info.workStatus = getUserSP().getInt(USER_WORKSTATUS, 0);
        info.deliveryFlag = getUserSP().getString(USER_DELIVERYFLAG, "");
        info.qualificationStatus = getUserSP().getString(USER_QUALIFICATIONSTATUS, "");
        info.knightageName = getUserSP().getString(USER_KNIGHTAGENAME, "");
        info.amount = getUserSP().getString(USER_AMOUNT, "");
        return info;
    }

    public void clearUser() {
        // Does nothing unless someone is logged in. The blanks are written while mUserSP still
        // points at the user's file; only then are the login name, file handle and cached info
        // reset, so the next getUserSP reopens the file from mPhone.
        if (YDPStringUtils.isEmpty(mLoginName)) {
            return;
        }
        getUserSP().putString(YDP_USER_TOKEN, "");
        getUserSP().putString(USER_PUBLIC_KEY, "");
        getUserSP().putString(USER_OPENID, "");
        getUserSP().putString(USER_PHONE, "");
        getUserSP().putString(USER_DELIVERYMANID, "");
        getUserSP().putString(USER_DELIVERYID, "");
        getUserSP().putString(USER_NAME, "");
        getUserSP().putString(USER_HEAD, "");
        getUserSP().putInt(USER_SEX, 0);
        getUserSP().putInt(USER_PROVINCE, 0);
        getUserSP().putInt(USER_CITY, 0);
        getUserSP().putInt(USER_COUNTRY, 0);
        getUserSP().putInt(USER_ADDRESS, 0);
        getUserSP().putString(USER_BINDWX, "");
        getUserSP().putString(USER_ADDRESS, "");
        getUserSP().putInt(USER_WORKSTATUS, 0);
        getUserSP().putString(USER_DELIVERYFLAG, "");
        getUserSP().putString(USER_QUALIFICATIONSTATUS, "");
        getUserSP().putString(USER_KNIGHTAGENAME, "");
        getUserSP().putString(USER_AMOUNT, "");
        mLoginName = "";
        mUserSP = null;
        info = null;
    }

    public void saveUser(YDPUserInfo user) {
        if (user == null) {
            return;
        }
        // This is what makes isLogin true. The phone only names the login here; the target file is
        // chosen by mPhone, so if setmPhone has not been called the fields below go to the public
        // file.
        mLoginName = YDPStringUtils.checkString(user.phone);
        getUserSP().putString(USER_PHONE, YDPStringUtils.checkString(user.phone));
        getUserSP().putString(USER_PUBLIC_KEY, YDPStringUtils.checkString(user.ydppublicKey));
        getUserSP().putString(YDP_USER_TOKEN, YDPStringUtils.checkString(user.ydptoken));
        getUserSP().putString(USER_OPENID, YDPStringUtils.checkString(user.ydpopenid));
        getUserSP().putString(USER_HEAD, YDPStringUtils.checkString(user.head));
        getUserSP().putString(USER_DELIVERYMANID, YDPStringUtils.checkString(user.deliveryManId));
        getUserSP().putString(USER_DELIVERYID, YDPStringUtils.checkString(user.deliveryId));
        getUserSP().putString(USER_NAME, YDPStringUtils.checkString(user.name));
        getUserSP().putString(USER_ADDRESS, YDPStringUtils.checkString(user.address));
        getUserSP().putInt(USER_SEX, user.sex);
        getUserSP().putInt(USER_PROVINCE, user.province);
        getUserSP().putInt(USER_CITY, user.city);
        getUserSP().putInt(USER_COUNTRY, user.country);
        getUserSP().putInt(USER_WORKSTATUS, user.workStatus);
        getUserSP().putString(USER_BINDWX, YDPStringUtils.checkString(user.bindWx));
        getUserSP().putString(USER_DELIVERYFLAG, YDPStringUtils.checkString(user.deliveryFlag));
        getUserSP().putString(USER_QUALIFICATIONSTATUS, YDPStringUtils.checkString(user.qualificationStatus));
        getUserSP().putString(USER_KNIGHTAGENAME, YDPStringUtils.checkString(user.knightageName));
        getUserSP().putString(USER_AMOUNT, YDPStringUtils.checkString(user.amount));

    }

    /**
     * Opens the fixed-name GPS file once and points the shared helper at it on each call, just
     * like getPublicSP.
     */
    public YDPSpUtils getGpsInfoSP() {
        if (mGpsInfoSP == null) {
            mGpsInfoSP = YDPUIUtils.getContext().getSharedPreferences("GpsInfoSP", Context.MODE_MULTI_PROCESS);
            mGpsInfoSP.edit().apply();
        }
        YDPSpUtils.getInstance().setSP(mGpsInfoSP);
        return YDPSpUtils.getInstance();
    }

    /**
     * Overwrites the single stored fix, so only the latest location is kept. A null argument is
     * ignored.
     */
    public void saveGpsInfo(YDPGetLocationInfo user) {
        if (user == null) {
            return;
        }
        getGpsInfoSP().putString(GPS_PHONE, YDPStringUtils.checkString(user.phone));
        getGpsInfoSP().putString(GPS_DELIVERYID, YDPStringUtils.checkString(user.deliveryId));
        getGpsInfoSP().putString(GPS_DELIVERYMANID, YDPStringUtils.checkString(user.deliveryManId));
        getGpsInfoSP().putString(GPS_LATITUDE, YDPStringUtils.checkString(user.latitude));
        getGpsInfoSP().putString(GPS_LONGITUDE, YDPStringUtils.checkString(user.longitude));
        getGpsInfoSP().putString(GPS_TIME, YDPStringUtils.checkString(user.time));
        YDPLogUtils.i(TAG, "saveGpsInfo===" + user.toString());
    }

    public YDPGetLocationInfo getLocationInfo() {
        // Unlike getUser, a new object is built on each call. If no fix has been saved yet, every
        // field is "".
        YDPGetLocationInfo info = new YDPGetLocationInfo();
        info.phone = getGpsInfoSP().getString(GPS_PHONE, "");
        info.deliveryManId = getGpsInfoSP().getString(GPS_DELIVERYMANID, "");
        info.deliveryId = getGpsInfoSP().getString(GPS_DELIVERYID, "");
        info.latitude = getGpsInfoSP().getString(GPS_LATITUDE, "");
        info.longitude = getGpsInfoSP().getString(GPS_LONGITUDE, "");
        info.time = getGpsInfoSP().getString(GPS_TIME, "");
        YDPLogUtils.i(TAG, "getLocationInfo===" + info.toString());
        return info;
    }

    /**
     * Depends only on the in-memory mLoginName, which starts null and is set only by saveUser. A
     * fresh process therefore reports logged out until saveUser runs again.
     */
    public boolean isLogin() {
        return !YDPStringUtils.isEmpty(mLoginName);
    }


    /**
     * The list is kept as one JSON array string in the public file. An empty or missing string
     * gives an empty list. If parseJsonArray throws, the error is logged and the empty list built
     * above is returned.
     */
    public List<YDPUserInfo> getRecordedUserList() {
        String json = getPublicSP().getString(PUBLIC_USER_LIST, "");
        List<YDPUserInfo> userList = new ArrayList<>();
        try {
            if (!YDPStringUtils.isEmpty(json)) {
                userList = YDPJsonUtils.parseJsonArray(json, YDPUserInfo.class);
                YDPLogUtils.i(TAG, "record user list : " + Arrays.toString(userList.toArray()));
            }
        } catch (Exception e) {
            YDPLogUtils.e(TAG, "parse json error", e);
        }
        return userList;
    }

    /**
     * Reads the whole list, drops any entry with the same phone, appends the new one, and writes
     * the whole list back. Example: [A(138…), B(139…)] plus A' with phone 138… becomes [B, A'], so
     * the newest login is always last.
     */
    public void putUserToList(YDPUserInfo info) {
        List<YDPUserInfo> userList = getRecordedUserList();
        if (userList != null) {
            removeRepeatInfo(info, userList);
            userList.add(info);
            try {
                String combine2Json = YDPJsonUtils.objectToJson(userList);
                YDPLogUtils.i(TAG, "user list size : " + userList.size());
                getPublicSP().putString(PUBLIC_USER_LIST, combine2Json);
            } catch (Exception e) {
                YDPLogUtils.e(TAG, "parse json error", e);
            }
        }
    }

    private void removeRepeatInfo(YDPUserInfo info, List<YDPUserInfo> source) {
        // Removes through the Iterator; calling source.remove inside the loop would throw
        // ConcurrentModificationException. Every matching entry is removed, not just the first
        // one.
        Iterator<YDPUserInfo> iterator = source.iterator();
        while (iterator.hasNext()) {
            YDPUserInfo o = iterator.next();
            if (YDPStringUtils.equals(info.phone, o.phone)) {//移除同一手机号的旧记录
                iterator.remove();
            }
        }
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        // mUsername is static, so setting it through any instance changes the value every caller
        // sees. It is not persisted and is lost when the process ends.
        this.mUsername = username;
    }

    public static String getmPhone() {
        return mPhone;
    }

    /**
     * Changes which per-user file getUserSP opens, but only if mUserSP has not been opened yet or
     * has been reset by clearUser.
     */
    public static void setmPhone(String mPhone) {
        YDPSPManager.mPhone = mPhone;
    }
}
