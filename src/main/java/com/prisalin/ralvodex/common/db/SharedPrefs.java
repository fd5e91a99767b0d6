/*
 * Keeps one process-wide key-value store over the app's private SharedPreferences file, which is
 * named after the package. getInstance lazily creates the single object, and init(Context) must
 * run before any read or write. Until then each getter returns its type's zero value (null, 0,
 * false) whatever default is passed, and each setter returns false. Every write goes through one
 * shared Editor and is committed synchronously, so the boolean result reports whether the disk
 * write succeeded. PrefKeys gathers the key strings that callers pass in.
 */
package com.prisalin.ralvodex.common.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装SharedPreferences
 */
public class SharedPrefs {
    private SharedPreferences prefs;// SharedPreferences对象
    /**
     * Created once in init and reused for every write; each put is followed by commit, so no
     * pending change stays on it between calls.
     */
    private SharedPreferences.Editor editor;// SharedPreferences.Editor保存信息
    /**
     * Guards every read and write; only init sets it, and nothing clears it.
     */
    private boolean initialized = false;// 是否初始化

    /**
     * Protected, so outside code obtains the object through getInstance.
     */
    protected SharedPrefs() {
    }

    private static SharedPrefs instance = null;

    /**
     * The object is created on the first call; later calls return the same object whether or not
     * init has run.
     */
    public static SharedPrefs getInstance() {
        if (instance == null)
            instance = new SharedPrefs();
        return instance;
    }

    /**
     * A second call rebinds to a fresh preferences object and editor; the file name is the package
     * name, so any context of the same app reaches the same file.
     */
    public void init(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = prefs.edit();
        initialized = true;
    }

    /**
     * Before init this returns null, not def; after init, def is returned only when the key is
     * absent.
     */
    public String getValue(String key, String def) {
        if (!initialized) {
            return null;
        }
        return prefs.getString(key, def);
    }

    /**
     * Follows the same rule as getValue: 0 before init, otherwise the stored int or def.
     */
    public int getValueint(String key, int def) {
        if (!initialized) {
            return 0;
        }
        return prefs.getInt(key, def);
    }

    public boolean getBooleanValue(String key, boolean def) {
        if (!initialized) {
            return false;
        }
        return prefs.getBoolean(key, def);
    }

    public boolean setValue(String key, String value) {
        // A null or empty key is refused without touching the file.
        if (!initialized || key == null || "".equals(key)) {
            return false;
        }
        editor.putString(key, value);
        // commit writes on the calling thread and returns whether the write succeeded.
        return editor.commit();
    }

    public boolean setValueint(String key, int value) {
        if (!initialized || key == null || "".equals(key)) {
            return false;
        }
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * 保存布尔值
     *
     * @param key   Key
     * @param value 值
     * @return 保存是否成功
     */
    public boolean setBooleanValue(String key, boolean value) {
        if (!initialized || key == null || "".equals(key)) {
            return false;
        }
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 移除对应key对应的值
     *
     * @param key Key
     * @return 移除是否成功
     */
    public boolean removeValue(String key) {
        if (!initialized || key == null || "".equals(key)) {
            return false;
        }
        // An absent key returns false, so false can mean not initialised, a bad key, a missing key
        // or a failed commit.
        if (prefs.contains(key)) {
            editor.remove(key);
            return editor.commit();
        }
        return false;
    }

    /**
     * Key strings passed to the getters and setters above.
     */
    public static class PrefKeys {
        public static String firstLogin = "is_first_login";// 第一次登录
        public static String interceptFlag = "intercept_flag";// 拦件标志
        public static String appointDeliveryFlag = "appoint_delivery_flag";// 预约派件标志
        public static String nonetdotInterceptFlag = "nonetdot_intercept_flag";// 无网点拦件标志
        public static String interceptTotalContentLasttime = "intercept_total_content_lasttime";// 拦件上次更新的内容
        public static String interceptLasttime = "intercept_lasttime";// 拦件上次更新的时间
        public static String appointDeliveryTotalContentLasttime = "appoint_delivery_total_content_lasttime";// 预约派件上次更新的内容
        public static String appointDeliveryLasttime = "appoint_delivery_lasttime";// 预约派件上次更新的时间
        public static String nonetdotInterceptTotalContentLasttime = "nonetdot_intercept_total_content_lasttime";// 无网点拦件上次更新的内容
        public static String nonetdotInterceptLasttime = "nonetdot_intercept_lasttime";// 无网点拦件上次更新的时间
        public static String isPrint = "isPrint";// 打印
        public static String isPhoto = "isPhoto";// 拍照
        public static String isOpenPhoto = "isopenphoto";// 是否打开拍照
        public static String ordersNumber = "orders_number";// 订单号
        public static String previousVersionCode = "previous_version_code";// 上次的版本号
        public static String headPicPath = "head_pic_path";// 头像存放路径
    }
}
