/*
 * Wraps one SharedPreferences file behind a lazily created singleton, with typed get, set and
 * remove helpers and a nested catalogue of key names. Callers must run getInstance().init(context)
 * first. init opens the file and its single Editor and sets the inited flag that every other
 * method checks. Before init, reads return null, 0 or false whatever default is passed, and writes
 * and removals return false without storing anything. Every write commits at once, so the returned
 * boolean reports whether that write was stored.
 */
package gm.prisalin.com.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 操作SharedPreferences单例
 * SPController.init(context);//必须先getInstance().init(context)
 */
public class SPController {

    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the same
     * sp, editor and inited state.
     */
    private static SPController instance = null;
    //定义Editor
    private SharedPreferences.Editor editor = null;
    //定义 preferenes
    private SharedPreferences sp = null;
    /**
     * Checked by every accessor. Only init sets it to true, and nothing in the class sets it back
     * to false.
     */
    private boolean inited = false;


    private SPController() {

    }

    /**
     * Creates the instance lazily but does not call init, so a fresh instance still refuses reads
     * and writes until init runs.
     */
    public static SPController getInstance() {
        if (instance == null)
            instance = new SPController();

        return instance;
    }

    //初始化
    public void init(Context context) {
        // The preferences file is named after the package. Calling init again replaces both sp and
        // editor.
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // This one editor is reused by every setter and by removeValue. Each call puts or removes
        // a single key and commits straight away, so no change stays pending between calls.
        editor = sp.edit();
        inited = true;
    }

    /**
     * 获取
     */
    public String getValue(String key, String defaultValue) {
        // Before init the default is ignored and null is returned, so callers must handle null
        // even when they pass a non-null default. After init, getValue("k", "x") returns "x" if k
        // was never stored. A key stored as an int makes getString throw ClassCastException.
        return inited ? sp.getString(key, defaultValue) : null;
    }

    public int getValueint(String key, int defaultValue) {
        // Follows the same rule for ints: getValueint("k", 5) returns 0 before init, and 5 after
        // init when k is absent.
        return inited ? sp.getInt(key, defaultValue) : 0;
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        // Returns false before init, even when the default passed in is true.
        return inited ? sp.getBoolean(key, defaultValue) : false;
    }

    /**
     * 存入
     */
    public boolean setValue(String key, String value) {
        // Rejects a null or empty key before touching the editor. A null value is passed on to
        // putString, and SharedPreferences treats that the same as removing the key.
        if (!inited || null == key || "".equals(key))
            return false;
        this.editor.putString(key, value);
        // commit writes synchronously on the calling thread and returns false if the write fails;
        // that result goes straight back to the caller.
        return this.editor.commit();
    }

    public boolean setValueint(String key, int value) {
        if (!inited || null == key || "".equals(key))
            return false;
        this.editor.putInt(key, value);
        return this.editor.commit();
    }

    public boolean setBooleanValue(String key, boolean value) {
        if (!inited || null == key || "".equals(key))
            return false;
        this.editor.putBoolean(key, value);
        return this.editor.commit();
    }

    /**
     * 移除
     */
    public boolean removeValue(String key) {
        if (!inited || null == key || "".equals(key))
            return false;
        // Checks contains first, so a missing key returns false with no commit. Only an existing
        // key is removed, and the result of that commit is returned.
        if (sp.contains(key)) {
            this.editor.remove(key);
            return this.editor.commit();
        }
        return false;
    }

    /**
     * Key names for entries in the preferences file. The string values are what get stored, not
     * the constant names, so changing a value leaves data saved under the old string unreachable.
     * Some entries are non-final statics and can be reassigned at run time.
     */
    public static class PreferenceKeys {
        public static final String KEY_ALI_PAY_AUTH_CODE = "key_ali_pay_auth_code";//支付宝认证码的key
        public static final String KEY_ALI_PAY_USER_ID = "key_ali_pay_user_id";//支付宝用户唯一标识Id的key

        public static final String SERVICE_APK_VERSION = "service_apk_version";
        public static final String CLIENT_UPDATE_TIME = "client_update_time";
        //存储高德地图转换的经纬度
        public static final String SAVE_LAT_AND_LON_OF_AMAP = "save_lat_and_lon_of_amap";

        public static final String AMAP_CITY_NAME = "amap_city_name";

        public static final String KEY_OPENID = "key_openid";

        //电子面单app端二维码标识
        public static final String KEY_FACE = "FACE";

        public static final String IS_HAVE_LOGIN = "isHaveLogin";
        public static String KEY_IS_FIRST_LOGIN = "is_first_login";
        public static final String IS_SHOW_CONTACTS = "is_show_contacts";

        // 收件拦截的标识
        public static String KEY_INTERCEPT_FLAG = "intercept_flag";
        //是否开启适宜派送时间
        public static String KEY_APPOINT_DELIVERY_FLAG = "appoint_delivery_flag";
        public static final String IS_PICKUP_BATCH = "is_pickup_batch";
        public static final String IS_Send_BATCH = "is_send_batch";
        public static final String IS_PROBLEM_BATCH = "is_problem_batch";
        public static String KEY_NONETDOT_INTERCEPT_FLAG = "nonetdot_intercept_flag";
        public static String KEY_APPOINT_DELIVERY_TOTAL_CONTENT_LASTTIME = "appoint_delivery_total_content_lasttime";
        public static String KEY_APPOINT_DELIVERY_LASTTIME = "appoint_delivery_lasttime";
        public static String KEY_INTERCEPT_TOTAL_CONTENT_LASTTIME = "intercept_total_content_lasttime";
        public static String KEY_INTERCEPT_LASTTIME = "intercept_lasttime";
        public static String KEY_NONETDOT_INTERCEPT_TOTAL_CONTENT_LASTTIME = "nonetdot_intercept_total_content_lasttime";
        public static String KEY_NONETDOT_INTERCEPT_LASTTIME = "nonetdot_intercept_lasttime";

        // 未扫描的单号数
        public static final String NOT_SIGN_NUM_COUNT = "not_sign_num_count";
        // 未揽的包裹数
        public static final String NOT_ORDER_NUM_COUNT = "not_order_num_count";


        //接单获取数据 记录接到单的比数 根据比数决定快递单是否拥堵
        public static String ORDERS_NUMBER = "orders_number";



        /**
         * Holds the same string as UPDATE_TIME below, so both constants address one stored entry
         * and a write through either overwrites the other.
         */
        public static final String RECEIVE_UPDATE_TIME = "update_time";

        public static final String SIGN_UPDATE_TIME = "sign_update_time";
        public static final String CONFIRM_SIGN_UPDATE_TIME = "confirm_sign_update_time";

        public static final String KEY_DEVSN = "devsn";
        public static final String VCODE = "vcode";// 数据同步更新标志
        public static final String KEY_UPLOAD_SCHEDULE = "uploadtime";// 包裹同步上传时间
        public static final String KEY_HAS_QUEST = "hasquest";
        /**
         * Stores under "hascheck", while DELETE_AFTER_UPLOAD below stores under
         * "delete_after_upload", so the two are separate entries despite their similar names.
         */
        public static final String KEY_DELETE_AFTER_UPLOAD = "hascheck";
        public static final String DELETE_AFTER_UPLOAD = "delete_after_upload";

        public static final String UPDATING_NOW = "updating_now"; // 是否正在后台更新
        public static final String EXP_MODIFIED_TIME = "exp_modified_time"; // 文件修改时间
        public static final String GUOGUO_MODIFIED_TIME = "guoguo_modified_time"; // 文件修改时间
        public static final String IS_GUOGUO_NOTICE = "is_guoguo_batch"; // 是否国国定时通知
        public static final String KEY_GUOGUO_STATUS = "guoguostatus"; //国国同步开关


        public static final String NEED_INSTALL_APK = "need_install_apk";// 是否需要安装apk

        public static final String KEY_SIGN_FOR_LIST_REQUEST_TIME = "key_sign_for_list_request_time";
        public static final String KEY_FIRST_REFRESH_NOT_SIGN_FOR_LIST = "key_first_refresh_not_sign_for_list";
        /**
         * The stored string says embrace_parts where the constant name says order, so a lookup by
         * a string built from the constant name would miss this entry.
         */
        public static final String KEY_ORDER_LIST_REQUEST_TIME = "key_embrace_parts_list_request_time";
        public static final String KEY_FIRST_REFRESH_NOT_EMBRACE_PARTS_LIST = "key_first_refresh_not_embrace_parts_list";
        public static final String KEY_INTERCEPT_UPDATE_FLAG = "key_intercept_update_flag";
        public static final String KEY_NONETDOT_INTERCEPT_UPDATE_FLAG = "key_nonetdot_intercept_update_flag";

        //关闭GPS是去掉之前的时间
        public final static String IS_GPS_TIME = "is_gps_time";
        public final static String REAL_NAME_INFO_NAME = "real_name_info_name";
        public final static String REAL_NAME_INFO_CODE = "real_name_info_code";
        public final static String REAL_NAME_INFO_ENCRYPT_ID_CARD = "real_name_info_encrypt_id_card";//加密then16拼接的
        public final static String REAL_NAME_INFO_CARD_FROM = "real_name_info_card_from";
        public final static String KEY_AREA_COMPANY_NAME = "key_area_company_name";
        public final static String KEY_AREA_CITY_NAME = "key_area_city_name";

        public static final String KEY_APPOINT_DELIVERY_UPDATE_FLAG = "key_appoint_delivery_update_flag";

        //导入旧数据集包裹数List
        public static final String MY_CLIENT_GET_INFO = "my_client_info";

        public static final String IS_OPEN_CNTINUOUS_SCAN = "is_open_cntinuous_scan";
        public static final String KEY_UPLOAD_POS_TIME = "key_upload_pos_time";

        public static final String EVENT_HANDLE = "event_handle";
        public static final String EVENT_SEND = "event_send";
        public static final String BALANCE_TOTAL_TAELS = "balance_total_taels";
        public static final String BALANCE_TOTAL_HF = "balance_total_hf";
        //解密库是否已经初始化过了
        public static final String IS_INIT_ENCYPTLIB = "is_init_encyptlib";
        public static final String GESTURE_PASSWORD = "gesture_password";
        public static final String GETUI_MYORDER_NUM = "getui_myorder_num";
        public static final String YDP_TO_TAKING_ORDER = "ydp_to_taking_order";
        public static final String GUOGUO_TO_TAKING_ORDER = "guoguo_to_taking_order";
        public static final String GUOGUO_TO_DELIVERY_ORDER = "guoguo_to_delivery_order";
        public static final String INSURE_STATUS = "insure_status";
        public static final String EXIST_CARD_NUM = "exist_card_num";
        public static final String IS_BATCH_SIGN = "is_batch_sign";
        public static final String GM_USER_NAME = "gm_user_name"; //登录用户名
        public static final String GM_USER_COMPANY = "gm_user_company";
        public static final String GM_USER_EMPID = "gm_user_empid"; //员工id
        public static final String GM_USER_DEV1 = "gm_user_dev1"; //设备号
        public static final String GM_USER_DEV2 = "gm_user_dev2"; //设备号2
        public static final String GM_USER_DEVST = "gm_user_devst"; //设备通道
        public static final String GM_USER_PASS = "gm_user_pass"; //登录密码
        /**
         * The stored key is spelled "gm_user_passst", and it is an entry separate from
         * GM_USER_PASS.
         */
        public static final String GM_USER_PASSET = "gm_user_passst"; //登录密码2
        public static final String GM_USER_PUBLICKEY = "gm_user_publickey"; //公钥
        public static final String GM_USER_TOKEN = "gm_user_token"; //token
        public static final String GM_USER_MOBILE = "gm_user_mobile"; //手机号
        public static final String DOWNLOAD_APP_VERSION = "download_app_version";
        public static final String DOWNLOAD_APP_SIZE = "download_app_size";
        public static final String APK_URL = "apk_url";
        public static final String UPDATE_TIME = "update_time";//更新统一时间

        public static final String EXP_ORDER_LIST_REQUEST_TIME = "exp_order_list_request_time";

        /**
         * Differs from EXP_ORDER_LIST_REQUEST_TIME by its key_ prefix and its embrace_parts
         * wording, so the two constants address separate stored entries.
         */
        public static final String KEY_EXP_ORDER_LIST_REQUEST_TIME = "key_exp_embrace_parts_list_request_time";
        public static final String ZHIPAO_NOTIFY_NO_CLICK = "zhipao_notify_no_click";
        public static final String ONLINE_NOTIFY_NO_CLICK = "online_notify_no_click";

        /**
         * Non-final, like the three print and photo keys below, so reassigning it changes which
         * entry later reads and writes use.
         */
        public static String PREVIOUS_VERSION_CODE = "previous_version_code";

        public static String isPrint = "isPrint";
        public static String isPhoto = "isPhoto";
        /**
         * The stored key is all lower case, "isopenphoto", while isPrint and isPhoto store under
         * their own spelling.
         */
        public static String isOpenPhoto = "isopenphoto";

    }
}
