/*
 * Wraps one SharedPreferences file behind a lazily created singleton, with typed getters and
 * setters keyed by the string constants in PrefKeys. init must run first: it opens the file named
 * by the context's package in private mode and keeps one Editor that every setter reuses. Until
 * then every getter returns null, 0 or false whatever default is passed, and every setter returns
 * false. Setters commit synchronously and return the commit result, so a caller can tell whether
 * the value reached storage.
 */
package com.prisalin.sms_sdk.msg.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The constructor is private, so getInstance is the only way to obtain a controller.
 */
public class SPController {
    /**
     * Null until init; the getters read through it directly.
     */
    private SharedPreferences sp;
    /**
     * One editor shared by all setters; each put is followed at once by its own commit, so a
     * setter leaves no pending change for the next call.
     */
    private SharedPreferences.Editor editor;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SPController instance = null;
    /**
     * Checked by every accessor; while false, sp and editor are still null, and this check is what
     * keeps them from being dereferenced.
     */
    private boolean inited = false;

    private SPController() {
    }

    /**
     * Every caller gets the same instance once it exists; creating it does not open any
     * preferences, so init is still required before use.
     */
    public static SPController getInstance() {
        if (instance == null)
            instance = new SPController();
        return instance;
    }

    /**
     * May be called more than once; each call replaces sp and editor. RhApplication calls it from
     * both init paths, once with an Activity and once with the application context, and both
     * resolve to the same file because the name is getPackageName() and the mode is private.
     */
    public void init(Context context) {
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = sp.edit();
        inited = true;
    }

    /**
     * 根据key获取值。
     *
     * @param key
     * @param defValue
     * @return
     */
    public String getValue(String key, String defValue) {
        // Before init this returns null, not defValue; after init a missing key yields defValue,
        // so getValue("x", "d") gives "d".
        if (!inited)
            return null;
        return sp.getString(key, defValue);
    }

    /**
     * 根据key获取值。
     *
     * @param key
     * @param defValue
     * @return
     */
    public long getValueLong(String key, long defValue) {
        // Same contract as getValue with 0 in place of null: getValueLong(k, 5) returns 0 before
        // init and 5 for a missing key after it.
        if (!inited)
            return 0;
        return sp.getLong(key, defValue);
    }

    /**
     * 根据key获取值。
     *
     * @param key
     * @param defValue
     * @return
     */
    public int getValueint(String key, int defValue) {
        // A key stored with another type makes SharedPreferences throw ClassCastException instead
        // of returning defValue.
        if (!inited)
            return 0;
        return sp.getInt(key, defValue);
    }


    /**
     * 获取保存的Boolean记录
     *
     * @param key
     * @param defValue
     * @return
     */

    public boolean getBooleanValue(String key, boolean defValue) {
        // Returns false before init, so a caller passing true as the default still sees false
        // until init has run.
        if (!inited)
            return false;
        return sp.getBoolean(key, defValue);
    }

    /**
     * @param key
     * @param value
     * @return 是否保存成功。
     */
    public boolean setValue(String key, String value) {
        // Setters test init before the key, so an uninitialised controller reports false for any
        // key, valid or not.
        if (!inited) {
            return false;
        }
        // Null or empty keys are refused without touching storage; the getters perform no such
        // check.
        if (key == null || "".equals(key)) {

            return false;
        }
        // A null value is accepted, and SharedPreferences treats putString with null the same as
        // removing the key.
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread and returns true only if the
        // write succeeded.
        return editor.commit();
    }

    /**
     * @param key
     * @param value
     * @return 是否保存成功。
     */
    public boolean setValueint(String key, int value) {
        if (!inited) {
            return false;
        }
        if (key == null || "".equals(key)) {

            return false;
        }
        // Writing a key that already holds a value of another type replaces both the value and its
        // type, since all types share one file.
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * @param key
     * @param value
     * @return 是否保存成功。
     */
    public boolean setValueLong(String key, long value) {
        if (!inited) {
            return false;
        }
        if (key == null || "".equals(key)) {

            return false;
        }
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * @param key
     * @param value
     * @return 是否保存成功。
     */
    public boolean setValueFloat(String key, float value) {
        if (!inited) {
            return false;
        }
        if (key == null || "".equals(key)) {

            return false;
        }
        // Like the long and int setters: check init, check key, put, commit, with the same false
        // results.
        editor.putFloat(key, value);
        return editor.commit();
    }

    /**
     * 根据key获取值。
     *
     * @param key
     * @param defValue
     * @return
     */
    public float getValueFloat(String key, float defValue) {
        // Returns 0 before init, ignoring defValue.
        if (!inited)
            return 0;
        return sp.getFloat(key, defValue);
    }

    /**
     * 设置值
     *
     * @param key
     * @param value
     * @return
     */

    public boolean setBooleanValue(String key, boolean value) {
        if (!inited) {
            return false;
        }
        if (key == null || "".equals(key)) {

            return false;
        }
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 依据key删除值
     *
     * @return 删除结果。
     */
    public boolean removeValue(String key) {
        // Returns false in three cases, namely not initialised, null or empty key, and key absent,
        // so false here does not by itself mean a failed write.
        if (!inited) {
            return false;
        }
        if (key == null || "".equals(key)) {
            return false;
        }
        // Testing contains first means removing a missing key reports false rather than committing
        // an empty change.
        if (!sp.contains(key)) {
            return false;
        }
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Key names for the preference file. Most are final, but those declared without final can be
     * reassigned at runtime, which moves later reads and writes for every caller to a different
     * stored entry.
     */
    public static class PrefKeys {

        /**
         * RECEIVE_UPDATE_TIME and UPDATE_TIME hold the same string, so both read and write one
         * stored value.
         */
        public static final String RECEIVE_UPDATE_TIME = "update_time";//收件剩余更新时间
        public static final String EVENT_SEND = "event_send";
        public static final String EVENT_HANDLE = "event_handle";
        public static final String MY_CLIENT_GET_INFO = "my_client_info";
        public static final String UPDATE_TIME = "update_time";//收件剩余更新时间
        public static final String SERVICE_APK_VERSION = "service_apk_version";
        public static final String IS_GPS_TIME = "is_gps_time";
        public static final String CLIENT_UPDATE_TIME = "client_update_time";
        public static final String ADVERTISING_TIME = "advertising_time";
        public static final String CLIENT_COMPLAINT = "client_complaint";
        public static final String BALANCE_TOTAL_HF = "balance_total_hf";
        public static final String BALANCE_TOTAL_TAELS = "balance_total_taels";
        public static final String SAVE_LAT_AND_LON_OF_AMAP = "save_lat_and_lon_of_amap";
        public static final String BARCODE_RULES = "barcode_rules";
        public static final String BAECODE_DATE = "barcode_date";
        public static final String CURRENT_DATE = "current_date";
        public static final String UPDATING_NOW = "updating_now";
        public static final String NEED_INSTALL_APK = "need_install_apk";
        public static final String NOT_SIGN_NUM_COUNT = "not_sign_num_count";
        public static final String NOT_ORDER_NUM_COUNT = "not_order_num_count";
        public static final String ONLINE_NOTIFY_NO_CLICK = "online_notify_no_click";

        public static final String ZHIPAO_NOTIFY_NO_CLICK = "zhipao_notify_no_click";
        public static final String GUOGUO_MODIFIED_TIME = "guoguo_modified_time";
        public static final String MARK_VERSIONCODE = "mark_versioncode";
        public static final String EXP_MODIFIED_TIME = "exp_modified_time";
        public static final String EXP_ORDER_LIST_REQUEST_TIME = "exp_order_list_request_time";
        public static final String IS_BATCH_SIGN = "is_batch_sign";
        public static final String IS_Send_BATCH = "is_send_batch";
        public static final String IS_PICKUP_BATCH = "is_pickup_batch";
        public static final String IS_GUOGUO_NOTICE = "is_guoguo_batch";
        public static final String IS_PROBLEM_BATCH = "is_problem_batch";
        public static String KEY_CODANDTOPAY_LASTTIME = "codandtopay_lasttime";//下载Key
        public static String KEY_INTERCEPT_LASTTIME = "intercept_lasttime";//下载Key
        public static String KEY_INTERCEPT_FLAG = "intercept_flag";//是否可以拦截标志
        public static String KEY_INTERCEPT_LASTTIME_NEW = "intercept_lasttime_new";//下载Key
        public static final String INTERCEPT_FULL_TIME = "intercept_full_time";
        public static final String INTERCEPT_INCREMENTAL_TIME = "intercept_incremental_time";

        public static final String KEY_NONETDOT_INTERCEPT_UPDATE_FLAG = "key_nonetdot_intercept_update_flag";//是否可以上传拦截标志
        public static String KEY_NONETDOT_INTERCEPT_LASTTIME = "nonetdot_intercept_lasttime";//下载Key
        public static String KEY_NONETDOT_INTERCEPT_FLAG = "nonetdot_intercept_flag";//是否可以下载拦截标志
        public static String KEY_NONETDOT_INTERCEPT_TOTAL_CONTENT_LASTTIME = "nonetdot_intercept_total_content_lasttime";//本次上传的总拦截Id

        public static String KEY_DOT_BARCODE_LASTTIME = "dot_barcode_lasttime";//下载Key
        public static String KEY_FULL_UPDATE_LASTTIME = "key_full_update_lasttime";//全量更新时间
        /**
         * The stored name differs from the constant name, and DELETE_AFTER_UPLOAD uses another
         * string, so the two are separate entries.
         */
        public static final String KEY_DELETE_AFTER_UPLOAD = "hascheck";
        public static final String KEY_UPLOAD_POS_TIME = "key_upload_pos_time";//上传定时器
        public static final String KEY_UPLOAD = "rh_key_upload";
        public static final String KEY_UPLOAD_SCHEDULE = "uploadtime";
        public static final String KEY_DEVSN = "devsn";
        public static final String KEY_EXP_ORDER_LIST_REQUEST_TIME = "key_exp_embrace_parts_list_request_time";//签收订单列表请求的时间
        public static final String KEY_ORDER_LIST_REQUEST_TIME = "key_embrace_parts_list_request_time";//签收订单列表请求的时间
        public static final String KEY_APPOINT_DELIVERY_UPDATE_FLAG = "key_appoint_delivery_update_flag";//是否可以上传
        public static final String ORDER_INSURANCE_COUNT = "rh_order_insurance_count";
        public static final String LAST_DAY_SHOW_INSURANCE = "rh_last_day_show_insurance";
        public static final String SIGN_INSURANCE_COUNT = "rh_sign_insurance_count";
        public static final String IS_SWITCH = "is_switch";//是否打开一键呼叫
        public static String PREVIOUS_VERSION_CODE = "previous_version_code";
        public static final String DOWNLOAD_APP_VERSION = "download_app_version";
        public static final String DOWNLOAD_APP_SIZE = "download_app_size";

        public static final String BATCH_PROXY_SIGN = "batch_proxy_sign";
        public static final String IS_OPEN_Sign = "is_open_sign";

        public static final String SCAN_INFO_DATA = "scan_info_data";
        public static final String LOGIN_INPUT_MOBILE = "login_input_mobile";
        public static final String USER_TOKEN = "rh_user_token";
        public static final String USER_PUBLICKEY = "rh_user_publickey";
        public static final String IS_OPEN_CNTINUOUS_SCAN = "rh_is_open_cntinuous_scan";
        public static final String USER_EMPID = "rh_user_empid";
        public static final String USER_PASS = "rh_user_pass";
        public static final String USER_PASSET = "rh_user_passst";
        public static final String USER_DEV1 = "rh_user_dev1";
        public static final String USER_DEV2 = "rh_user_dev2";
        public static final String USER_DEVST = "rh_user_devst";
        public static final String USER_COMPANY = "rh_user_company";
        public static final String USER_NAME = "rh_user_name";
        public static final String USER_MOBILE = "rh_user_mobile";
        public static final String KEY_PAY_ACCOUNT = "rh_pay_account";//账户Key
        public static final String KEY_AUTO_LOGIN = "rh_autologin";//自动登录
        public static final String KEY_SPLIT_ORDER_MAILNOS = "key_split_order_mailnos";//拆单的列表
        public static final String IS_OPEN_SIGN_SERVER = "rh_is_open_sign_server";//是否开启签收
        /**
         * IS_HAS_LOGIN and IS_HAVE_LOGIN are distinct strings and therefore distinct entries
         * despite their similar names.
         */
        public static final String IS_HAS_LOGIN = "isHasLogin";
        public static final String IS_HAVE_LOGIN = "isHaveLogin";
        public static final String KEY_HAS_QUEST = "hasquest";
        public static final String KEY_OPENID = "rh_key_openid";
        public static final String KEY_NOTE_ACCOUNTID = "rh_note_accountId";
        public static final String KEY_AREA_CITY_NAME = "rh_key_area_city_name";
        public static final String KEY_AREA_COMPANY_NAME = "rh_key_area_company_name";
        public static final String KEY_ALI_PAY_AUTH_CODE = "key_ali_pay_auth_code";
        public static final String KEY_ALI_PAY_USER_ID = "key_ali_pay_user_id";
        public static final String KEY_SIGN_FOR_LIST_REQUEST_TIME = "rh_key_sign_for_list_request_time";
        public static String ORDERS_NUMBER = "orders_number";
        public static final String GETUI_MYORDER_NUM = "getui_myorder_num";

        public static String KEY_APPOINT_DELIVERY_TOTAL_CONTENT_LASTTIME = "appoint_delivery_total_content_lasttime";//本次上传的总拦截Id
        public static String KEY_APPOINT_DELIVERY_FLAG = "appoint_delivery_flag";//是否可以下载拦截标志
        public static String KEY_APPOINT_DELIVERY_LASTTIME = "appoint_delivery_lasttime";//下载线程时间

        public static String KEY_CITYEXPRESS_LASTTIME = "cityExpress_lasttime";//下载Key
        public static String KEY_CITY_EXPRESS_FLAG = "city_express_flag";//是否可以拦截标志
        public static final String M7_MODEL = "m7_model";//M7的型号
        public static final String M7_SN = "m7_sn";//M7的序列号


        public static String SMS_URL = "sms_url";

        public static final String KEY_FIRST_REFRESH_NOT_SIGN_FOR_LIST = "key_first_refresh_not_sign_for_list";//签收标签点击时是否第一次刷新网络
        public static final String KEY_FIRST_REFRESH_NOT_EMBRACE_PARTS_LIST = "key_first_refresh_not_embrace_parts_list";//包裹标签点击时是否第一次刷新网络
        public static String KEY_IS_FIRST_LOGIN = "is_first_login";//是否第一次登录

        /**
         * No method here clears a group of keys, so each real-name entry has to be removed with
         * its own removeValue call.
         */
        public static final String REAL_NAME_INFO_CODE = "real_name_info_code";    //实名认证模块code
        public static final String REAL_NAME_INFO_ENCRYPT_ID_CARD = "real_name_info_encrypt_id_card";    //实名认证模块encryptIdCard（加密身份证号码）
        public static final String REAL_NAME_INFO_ID_CARD_TYPE = "real_name_info_id_card_type";    //实名认证模块idCardType（证件类型）
        public static final String REAL_NAME_INFO_NAME = "real_name_info_name";    //实名认证模块name（姓名）
        public static final String REAL_NAME_INFO_CARD_FROM = "real_name_info_card_from";    //实名认证模块cardFrom（身份证来源）

        public static final String SCAN_TYPE = "local_scan_type";//扫描APP和扫描服务选择

        /**
         * These stored names are upper case; lookups are case sensitive, so they never match
         * lower-case variants.
         */
        public final static String KEY_FACE = "FACE";// 人脸识别图片本地路径
        public final static String EXPRESSPIECE = "EXPRESSPIECE";// 揽件扫描图片本地路径

        /**
         * Written by RhApplication.getExpressRegular from the matching server entries; they stay
         * unset until a successful response contains a match.
         */
        public static final String EXPRESS_REGULAR = "express_regular";
        public static final String MOBILE_REGULAR = "mobile_regular";

        /**
         * These seven keys are written together by RhApplication.getRate, only after a successful
         * response, and all hold string values even for prices.
         */
        public static final String CALLPRICE = "rh_callprice";//电话费
        public static final String VOICECALLPRICE = "rh_voicecallprice";//交换机费
        public static final String SMSPRICE = "rh_smsprice";//短信费
        public static final String CALL_DETAIL_H5URL = "rh_call_detail_h5_url";
        public static final String CALL_IN_H5URL = "rh_call_in_h5_url";
        public static final String CALL_DETAIL_H5URLV2 = "rh_call_detail_h5_urlv2";
        public static final String FILES_UPLOAD_URL = "rh_files_upload_url";
        public static String SMS_RECHARGE_TIPS = "rh_sms_recharge_tips";//没余额不发送短信的提示
        public static String CALL_RECHARGE_TIPS = "rh_call_recharge_tips";
        public static String HEAD_PIC_PATH = "head_pic_path";
        public static String FIRST_COMPANY_NUM = "rh_first_company_num";//已过滤的公司的第一个手机号
        public static String GET_STS_TOKEN_TICK = "get_sts_token_tick";//上次获取token时间

        public static final String SEND_MSG_TEMPLATE_EXPOSE = "rh_send_msg_template_expose";//短信模板配置-加急模板
        public static final String SEND_MSG_ARTNO = "rh_send_msg_artno";//短信服务Id

        /**
         * SEND_MSG_START_DAY stores under a name ending in batchno while SEND_MSG_BATCHNO uses the
         * _new form, so the two never collide.
         */
        public static final String SEND_MSG_START_DAY = "rh_send_msg_batchno";//开始发送短信的时间
        public static final String SEND_MSG_SORT_TYPE = "rh_send_msg_sort_type";//短信发信类别
        public static final String SEND_MSG_BATCHNO = "rh_send_msg_batchno_new";//短信批次号
        public static String GET_PIC_STS_TOKEN_TICK = "get_pic_sts_token_tick";//上次获取身份证正面调用OCR的token时间


        public static String GET_CHECK_CLOTH_STS_TOKEN_TICK = "get_check_cloth_token_tick";//上次获取检测穿工作服调用OCR的token时间

        public final static String SELECTED_SERVER = "selected_server";// 选择服务器地址
        public final static String MANUAL_LONGITUDE = "manual_longitude";//人工录入经度
        public final static String MANUAL_LATITUDE = "manual_latitude";//人工录入纬度
        public static final String ADVERTISING_INFO = "advertising_info";//广告信息
        public static final String VCODE = "vcode";     //设备ID
        public static final String EXIST_CARD_NUM = "exist_card_num";//便捷与省心网点
        public static final String LOGIN_IN_HOME = "login_in_home";//是否在首页
        public static final String IS_INIT_ENCYPTLIB = "is_init_encyptlib";//校验take_parts参数之前已经初始化加密库
        public static final String GESTURE_PASSWORD = "gesture_password";

        public static final String DELETE_AFTER_UPLOAD = "delete_after_upload";
        public static final String AMAP_CITY_NAME = "amap_city_name";//生活服务-天气-城市
        public static final String USER_CUSTOM_ID = "user_custom_id";
        public static final String APK_URL = "apk_url";
        public static final String USER_AMOUNT_VISIBLE = "user_amount_visible";
        public static final String CHECK_WEAR_WORKCLOTHES = "check_wear_workclothes";
        public static final String CALLING_STATUS = "calling_status";//通话状态
        public static final String IS_UPLOAD_NAME_CARD_INFO = "is_upload_name_card_info";//上传名片信息
        public static final String INSURANCE_STATUS = "rh_insurance_status";
        public static final String INSURANCE_TIME = "insurance_time";
        public static final String ID_CARD = "rh_id_card";
        public static final String HUAWEI_OCR_TOKEN = "huaWeitoken";
        public static final String HUAWEI_OCR_TOKEN_DATE = "tokenDate";
        /**
         * CONFIRM_SIGN_UPDATE_TIME and SIGN_UPDATE_TIME share a description but use different
         * stored names, so they are separate entries.
         */
        public static final String CONFIRM_SIGN_UPDATE_TIME = "confirm_sign_update_time";//一键呼叫（确认收件更新时间）
        public static final String INSURE_STATUS = "insure_status";
        /**
         * 固定比重
         */
        public static String WEIGHT_ZERO = "weight_zero";
        public static String WEIGHT_ONE = "weight_one";
        public static String WEIGHT_TWO = "weight_two";
        public static String WEIGHT_SET = "weight_set";
        public static String isOpenPhoto = "isopenphoto";
        public static String isPhoto = "isPhoto";
        public static String isPrint = "isPrint";
        public static final String KEY_GUOGUO_STATUS = "guoguostatus";
        public static final String YDP_TO_TAKING_ORDER = "ydp_to_taking_order";
        public static final String GUOGUO_TO_TAKING_ORDER = "guoguo_to_taking_order";
        public static final String GUOGUO_TO_DELIVERY_ORDER = "guoguo_to_delivery_order";
        public static final String SIGN_UPDATE_TIME = "sign_update_time";//一键呼叫（确认收件更新时间）

    }
}
