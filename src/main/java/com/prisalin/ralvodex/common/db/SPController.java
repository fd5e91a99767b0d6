/*
 * Wraps one app-private SharedPreferences file, named after the package, in a lazily created
 * singleton that the rest of the app reads and writes by the string keys collected in
 * PreferenceKeys. init must run first: it is the only place that fills the preferences object, the
 * single shared Editor and the ready flag, and the typed getters and setters check that flag
 * before touching storage. Scalar values go straight into the file, while doubles are packed into
 * long bits. Maps and lists are turned into JSON strings with Gson; maps are read back with
 * fastjson and lists with Gson. Every write is flushed with a synchronous commit.
 */
package com.prisalin.ralvodex.common.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.common.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds exactly one preferences file and one Editor for the whole process; all methods act on
 * those two objects, so writes made through different methods land in the same file.
 */
public class SPController {
    /**
     * Created on the first getInstance call and never replaced, so every caller shares the same
     * sp, editor and inited state.
     */
    private static SPController instance = null;
    private SharedPreferences sp;
    /**
     * Obtained once in init and reused by every write; pending puts stay on this object until the
     * next commit from any method flushes them.
     */
    private SharedPreferences.Editor editor;
    /**
     * Set only by init; the guarded getters fall back to fixed values and the guarded setters
     * return false while this is false.
     */
    private boolean inited = false;


    private SPController() {
    }

    /**
     * Lazy creation with no locking; the object exists without storage until init is called, so
     * getting the instance alone is not enough to read or write.
     */
    public static SPController getInstance() {
        if (instance == null) {
            instance = new SPController();
        }
        return instance;
    }

    /**
     * Must run before any read or write; calling it again swaps in the file and Editor of the new
     * context's package, and pending edits on the old Editor are dropped.
     */
    public void init(Context context) {
        // The file name is the context's package name, so any Context from the same app resolves
        // to the same file; MODE_PRIVATE limits access to this app.
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = sp.edit();
        inited = true;
    }

    /**
     * Returns null before init even when a default is passed; after init, an absent key yields the
     * caller's default.
     */
    public String getValue(String key, String value) {
        if (!inited) {
            return null;
        }
        // SharedPreferences throws ClassCastException here when the key holds a non-String value,
        // for example one written with setValueint.
        String returnVal = sp.getString(key, value);
        return returnVal;
    }

    /**
     * Before init this yields 0, not the default: getValueint("k", 5) returns 0 until init has
     * run, and 5 afterwards if "k" is absent.
     */
    public int getValueint(String key, int value) {
        if (!inited) {
            return 0;
        }
        int returnVal = sp.getInt(key, value);
        return returnVal;
    }
    /**
     * Same pattern as getValueint: 0 before init, the stored float or the given default after it.
     */
    public float getValueFloat(String key, float value) {
        if (!inited) {
            return 0;
        }
        float returnVal = sp.getFloat(key, value);
        return returnVal;
    }

    /**
     * getValueDouble: 获取double类型参数. <br/> 
     * @param keyValue
     * @return
     */
    public double getValueDouble(String keyValue,double defaultValue) {  
        // Before init this returns 0.0, ignoring defaultValue.
        if (!inited) {  
            return 0;  
        }  
        // The default survives only because of the contains check below: without it, getLong's
        // fallback 0 would decode to 0.0, so a caller asking for default 7.5 on a missing key
        // would get 0.0 instead.
        double result = defaultValue;  
        // double 以原始位的 long 形式存储
        if (sp.contains(keyValue)) {  
            // Reverses setValueDouble bit for bit, so 1.0 comes back as exactly 1.0 and -0.0 stays
            // distinct from 0.0; a key written by another setter throws ClassCastException from
            // getLong.
            result = Double.longBitsToDouble(sp.getLong(keyValue, 0));  
        }  
        return result;  
    }
    
    /**
     * getBooleanValue: 获取boolean类型参数. <br/> 
     * @param keyValue
     * @return
     */
    public boolean getBooleanValue(String keyValue, boolean value) {
        // Starts false so the method returns false before init, whatever default the caller
        // passes.
        boolean result = false;
        if (inited) {
            result = sp.getBoolean(keyValue, value);
        }
        return result;
    }


    /**
     * Returns the commit result, so false means one of three things: not initialised, a null or
     * empty key, or a failed disk write.
     */
    public boolean setValue(String key, String value) {
        boolean success = false;

        if (!inited) {
            return false;
        }
        if (key == null || "".equals(key)) {
            return false;
        }
        // SharedPreferences treats a null value here as a removal of the key, so setValue(key,
        // null) deletes the entry rather than storing null.
        editor.putString(key, value);
        // commit blocks until the file is written, which keeps the return value meaningful but
        // makes this a disk write on the calling thread.
        success = editor.commit();
        return success;
    }
    /**
     * Has no inited or key check, so init must already have run, because editor is only assigned
     * there; a null map is stored as an empty string, which getHasmap turns back into an empty
     * map.
     */
    public void saveHasmap(String key,HashMap<String, String> value) {
        if (value==null) {
            editor.putString(key, "");
       }else {
           Gson gson=new Gson();
           // Gson writes a JSON object, for example a map with entry a=1 becomes {"a":"1"}.
           String json = gson.toJson(value);
           editor.putString(key, json);
       }
       // The commit result is discarded, so callers cannot tell whether the write reached disk.
       editor.commit();
    }
    /**
     * Same flow as saveHasmap, but the values serialise as JSON numbers, for example {"a":1}.
     */
    public void saveHasMapInt(String key,HashMap<String, Integer> value){
    	 if (value==null) {
             editor.putString(key, "");
         }else {
             Gson gson=new Gson();
             String json = gson.toJson(value);
             editor.putString(key, json);
         }
         editor.commit();
    }

    /**
     * Same flow again; nested values such as lists or maps become nested JSON arrays and objects
     * in the stored string.
     */
    public void saveHasMapObject(String key,HashMap<String, Object> value){
   	 if (value==null) {
            editor.putString(key, "");
        }else {
            Gson gson=new Gson();
            String json = gson.toJson(value);
            editor.putString(key, json);
        }
        editor.commit();
   }
    
    /**
     * Reads with an empty-string default, so a missing key and a map saved as null both lead to
     * the freshly made empty map, as long as CommonUtil.notNull rejects the empty string.
     */
    public HashMap<String, String> getHasmap(String key){
        String json = sp.getString(key, "");
       HashMap<String, String> hashmap = new HashMap<String, String>();
       if (CommonUtil.notNull(json)) {
    	   // Parsed with fastjson, although the text was written with Gson; both handle plain JSON
    	   // object text. The raw HashMap.class target means value types are whatever the parser
    	   // built and are not checked against the declared type.
    	   hashmap=JSON.parseObject(json, HashMap.class);
    }
       return hashmap;
           }
    /**
     * Reader for what saveHasMapObject stores; it follows the same empty-string and fastjson rules
     * as getHasmap, and nested JSON comes back as the parser's own map and list objects.
     */
    public HashMap<String, Object> getHasMapObject(String key){
    	String json = sp.getString(key, "");
    	HashMap<String, Object> hashmap = new HashMap<String, Object>();
    	if (CommonUtil.notNull(json)) {
    		hashmap=JSON.parseObject(json, HashMap.class);
    	}
    	return hashmap;
    }
    
    /**
     * Same guards and return meaning as setValue; the stored entry is a float, so only
     * getValueFloat can read it back without a ClassCastException.
     */
    public boolean setValueFloat(String key, float value) {
        boolean success = false;

        if (!inited) {
            return false;
        }
        if (key == null || "".equals(key)) {
            return false;
        }
        editor.putFloat(key, value);
        success = editor.commit();
        return success;
    }
    /**
     * Same guards and return meaning as setValue; the int entry must be read with getValueint,
     * because getValueFloat or getValue on the same key would throw.
     */
    public boolean setValueint(String key, int value) {
        boolean success = false;

        if (!inited) {
            return false;
        }
        if (key == null || "".equals(key)) {
            return false;
        }
        editor.putInt(key, value);
        success = editor.commit();
        return success;
    }

    
    
    /**
     * Pairs with getValueDouble: a double is stored as its 64 raw bits under a long entry, so 1.0
     * goes in as the long 0x3FF0000000000000 and comes back unchanged.
     */
    public boolean setValueDouble(String key, double value) {  
        boolean success = false;  
      
        if (!inited) {  
            return false;  
        }  
        if (key == null || "".equals(key)) {  
            return false;  
        }  
        // 以原始位的 long 形式保存 double
        editor.putLong(key, Double.doubleToRawLongBits(value));  
        // Returns false for the same three reasons as setValue: not initialised, a bad key, or a
        // failed commit.
        success = editor.commit();  
        return success;  
    }  
    
    /**
     * setBooleanValue: 存储boolean类型参数. <br/> 
     * @param key
     * @param value
     * @return
     */
    public boolean setBooleanValue(String key, boolean value) {  
        // Same guards and return meaning as setValue; getBooleanValue reads the entry back and
        // falls back to false before init.
        boolean success = false;  
      
        if (!inited) {  
            return false;  
        }  
        if (key == null || "".equals(key)) {  
            return false;  
        }  
        
        editor.putBoolean(key, value);
        success = editor.commit();  
        return success;  
    }
    
    /**
     * Serialises the list to a JSON array with Gson and stores it through set, so it has no inited
     * or key checks and needs init to have run.
     */
    public <T> void saveList(String tag, ArrayList<T> list) {
        Type type = new TypeToken<ArrayList<T>>() {
        }.getType();
        Gson gson = new Gson();
        // The list is written as one JSON array string; getList under the same tag is the matching
        // reader.
        String strJson = gson.toJson(list, type);
        set(tag, strJson);
    }

    /**
     * Unchecked raw write: no inited or key validation, and the commit result is dropped. A null
     * Value removes the key, as putString does elsewhere.
     */
    public void set(String key, String Value) {
        editor.putString(key, Value);
        editor.commit();
    }

    /**
     * Returns null when nothing can be read: the key is absent, because Gson yields null for null
     * input, or parsing threw an exception.
     */
    public <T> ArrayList<T> getList(String tag) {
        ArrayList<T> datalist = null;
        try {
            String strJson = sp.getString(tag, null);
            Gson gson = new Gson();
            if (strJson != "") {
                // The element type comes from the TypeToken built here; the list text is the JSON
                // array that saveList wrote.
                datalist = gson.fromJson(strJson, new TypeToken<ArrayList<T>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Parse errors are printed and swallowed, so callers see the same null as for a
            // missing key and must null-check the result.
            e.printStackTrace();

        }
        return datalist;
    }

    /**
     * Returns false when the key is not present, so a caller cannot tell an absent key apart from
     * not being initialised or a failed commit.
     */
    public boolean removeValue(String key) {
        boolean success = false;

        if (!inited) {
            return false;
        }
        // The contains check skips the commit entirely for keys that are not stored.
        if (key == null || "".equals(key) || !sp.contains(key)) {
            return false;
        }
        editor.remove(key);
        success = editor.commit();
        return success;
    }

    /**
     * Removes every entry in this package-named file, including ones written under keys not listed
     * in PreferenceKeys, such as saveList tags.
     */
    public boolean clear() {
        boolean success = false;

        if (!inited) {
            return false;
        }
        // clear is applied before any puts queued on the same editor, so values put earlier but
        // not yet committed survive this commit.
        editor.clear();
        success = editor.commit();
        return success;
    }

    /**
     * 与 PreferenceKeys 相同的键名，供以 SPController.id 引用的调用方使用
     */
    public static class id extends PreferenceKeys {
    }

    /**
     * Key names for the preferences file. Each string is the stored entry's name, so changing a
     * value leaves data under the old name unreachable, and readers get their default until the
     * entry is written again.
     */
    public static class PreferenceKeys {
        public static final String USER_TOKEN = "user_token"; // 登录之后保存token
        public static final String USER_MOBILE = "user_mobile"; // 登录手机号
        public static final String USER_COMPANY = "user_company"; // 单位名称
        public static final String USER_NAME = "user_name"; // 员工姓名
        public static final String USER_EMPID = "user_empid"; // 员工工号
        public static final String USER_PASS = "user_pass"; // 密码
        /**
         * Names used as they stand; the stored strings differ from the constant names, such as
         * USER_PASSET mapping to "user_passst".
         */
        public static final String USER_PASSET = "user_passst";
        public static final String USER_DEVST = "user_devst";
        public static final String USER_DEV1 = "user_dev1";
        public static final String USER_DEV2 = "user_dev2";

        public static final String USER_PUBLICKEY = "user_publickey";//公钥
        public static final String JSP_DES_STR = "jspdes";
        public static final String GETUI_MYORDER_NUM = "getui_myorder_num";//我的订单数量
        /**
         * 是否在登陆成功之后进入首页
         */
        public static final String LOGIN_IN_HOME = "login_in_home";
        /**
         * 存放userInfo备份
         */
        public static final String BACK_UP_USERINFO = "back_up_userinfo";
        /**
         * 备份用户密码
         */
        public static final String BACK_UP_USER_PWD = "back_up_user_pwd";
        
        /**
         * The trailing comments describe each entry; the value types depend on which setter each
         * caller uses.
         */
        public static final String M7_MODEL = "m7_model"; // M7设备型号
        public static final String M7_SN = "m7_sn"; // M7设备号
        /**
         * IS_HAVE_LOGIN and IS_HAS_LOGIN are different strings, so they address two separate
         * entries.
         */
        public static final String IS_HAVE_LOGIN = "isHaveLogin";
        public static final String IS_HAS_LOGIN = "isHasLogin";
        public static final String UPDATING_NOW = "updating_now"; // 是否正在更新中
        public static final String FAST_SCAN_LOCAL_STATE = "fast_scan_local_state";
        public static final String FAST_HAS_OPEN_DIALOG_NO_THREE_DAY = "fast_has_open_dialog_no_three_day";
        /**
         * Declared without final, so these are ordinary static fields rather than compile-time
         * constants: any code can reassign them, and switch cases cannot use them.
         */
        public static String FIRST_COMPANY_NUM = "first_company_num";
        public static String CALL_RECHARGE_TIPS = "call_recharge_tips";
        public static String SMS_RECHARGE_TIPS = "sms_recharge_tips";
        public static String SMS_URL = "sms_url";
        public static String IM_URL = "groupChatUrl";//获取聊天网址


        /**
         * 手机号登录输入手机号
         */
        public static final String LOGIN_INPUT_MOBILE = "login_input_mobile";
        public static final String USER_AMOUNT_VISIBLE = "user_amount_visible";
        public static final String USER_PEND_AMOUNT_VISIBLE = "user_pend_amount_visible";
        /**
         * Keys are case-sensitive, so this upper-case value does not clash with any lower-case
         * key.
         */
        public static final String DELIVERY_STANDARD_BATCH_SIGNING = "DELIVERY_STANDARD_BATCH_SIGNING";
        /**
         * 手势密码
         */
        public static final String GESTURE_PASSWORD = "gesture_password";

        /**
         * The value carries a suffix that the constant name lacks; only this exact string reaches
         * the stored entry.
         */
        public static final String CHECK_WEAR_WORKCLOTHES = "check_wear_workclothes_new_682";

        /**
         * 接单状态
         */
        public static final String DELIVERYSIGNSTATE = "deliverySignState";
        public static final String LASTTIME_OF_THIRDSIGN = "lasttime_of_thirdsign";

        /**
         * 已签收件数
         */
        public static final String SIGNEDFLAG = "signedFlag";
        public static final String SIGNHANDOVERLISTSIZE = "signHandoverListSize";

        public static final String ONLINE_NOTIFY_NO_CLICK = "online_notify_no_click";
        public static final String USER_HAL_DESENSITIZE_SWITCH = "user_hal_desensitize_switch"; // 用户配置开关是否支持在包裹详情上到发人信息的脱敏

        public static final String IS_PICKUP_BATCH = "is_pickup_batch"; // 是否支持揽件储值批量充值(1是0否)
        public static final String IS_PROBLEM_BATCH = "is_problem_batch";
        /**
         * 日回票总次数
         */
        public static final String DAILY_TASK_COUNT = "daily_task_count";
        public static final String VCODE = "vcode";
        public static final String DAILY_TASK_SHOW_DATE = "daily_task_show_date"; // 每天任务显示的日期
        public static final String ADVERTISING_INFO = "advertising_info"; //广告图片url
        public static final String ADVERTISING_TIME = "advertising_time"; //广告图片停留时间
        public static final String CURRENT_DATE = "current_date"; // 当前系统日期
        public static final String CURRENT_YMD = "current_ymd";
        public static final String DELETE_AFTER_UPLOAD = "delete_after_upload"; // 上传后删除照片
        /**
         * The constant name and its stored string differ, and no other key here uses the string
         * "hascheck".
         */
        public static final String KEY_DELETE_AFTER_UPLOAD = "hascheck";
        /**
         * 判断是否有问卷
         */
        public static final String KEY_HAS_QUEST = "hasquest";
        /**
         * 判断是否需要上传
         */
        public static final String KEY_UPLOAD = "key_upload";
        public static final String KEY_NOTE_ACCOUNTID = "note_accountId";
        // 1 表示开启，0或者空表示关闭
        public static final String IS_SWITCH = "is_switch";
        // 1 表示开启电话签收 ，0或者空表示关闭
        public static final String IS_OPEN_SIGN_SERVER = "is_open_sign_server";

        public static final String KEY_DEVSN = "devsn"; // 设备号
        /**
         * Stored under an upper-case name, separate from any lower-case key spelled the same way.
         */
        public static final String KEY_FACE = "FACE";
        public static final String KEY_AUTO_LOGIN = "autologin"; // true 表示自动登录

        /* 公用参数 */
        public static final String IS_BIG_TIME = "afterWorkTime";
        public static final String IS_GPS_TIME = "is_gps_time";
        public static final String IS_GPS_DISPLACEMENT = "displacement";

        /* 公告 */
        public static final String UPDATE_TIME = "update_time";

        public static final String USER_CUSTOM_ID = "user_custom_id";

        /**
         * These three keys work as a set for one sync: a full-update state plus two modification
         * times, each in its own entry.
         */
        public static String KEY_APPOINT_DELIVERY_FLAG = "appoint_delivery_flag"; // 预约配送全量更新状态
        public static String KEY_APPOINT_DELIVERY_LASTTIME = "appoint_delivery_lasttime"; // 预约配送最后修改时间
        public static String KEY_APPOINT_DELIVERY_TOTAL_CONTENT_LASTTIME = "appoint_delivery_total_content_lasttime"; // 预约配送下载返回全量记录中最后的修改时间

        public static String KEY_NONETDOT_INTERCEPT_FLAG = "nonetdot_intercept_flag"; // 无网点拦截全量更新状态
        public static String KEY_NONETDOT_INTERCEPT_LASTTIME = "nonetdot_intercept_lasttime"; // 无网点拦截最后修改时间
        public static String KEY_NONETDOT_INTERCEPT_TOTAL_CONTENT_LASTTIME = "nonetdot_intercept_total_content_lasttime"; // 无网点拦截下载返回全量记录中最后的修改时间

        public static final String KEY_ORDER_LIST_REQUEST_TIME = "key_embrace_parts_list_request_time"; // 取件列表上次请求时间
        public static final String KEY_EXP_ORDER_LIST_REQUEST_TIME = "key_exp_embrace_parts_list_request_time"; // 时效取件列表上次请求时间
        public static final String EXP_ORDER_LIST_REQUEST_TIME = "exp_order_list_request_time";
        public static final String KEY_SIGN_FOR_LIST_REQUEST_TIME = "key_sign_for_list_request_time"; // 签收列表上次请求时间
        /**
         * Key name only; the format of what is stored under it is decided by its callers.
         */
        public static final String KEY_SPLIT_ORDER_MAILNOS = "key_split_order_mailnos";

        public static final String KEY_FIRST_REFRESH_NOT_EMBRACE_PARTS_LIST = "key_first_refresh_not_embrace_parts_list"; // 首次刷新未揽件列表
        public static final String KEY_FIRST_REFRESH_NOT_SIGN_FOR_LIST = "key_first_refresh_not_sign_for_list"; // 首次刷新未签收列表

        /**
         * Follows the same flag-plus-time pattern as the delivery and intercept keys above.
         */
        public static String KEY_CITY_EXPRESS_FLAG = "city_express_flag"; // 同城快递全量更新状态
        public static String KEY_CITYEXPRESS_LASTTIME = "cityExpress_lasttime"; // 同城快递最后修改时间

        public static final String KEY_APPOINT_DELIVERY_UPDATE_FLAG = "key_appoint_delivery_update_flag"; // 预约配送数据更新标志（true:修改过）
        public static final String KEY_NONETDOT_INTERCEPT_UPDATE_FLAG = "key_nonetdot_intercept_update_flag"; // 无网点拦截数据更新标志（true:修改过）

        public static final String KEY_OPENID = "key_openid";
        public static String KEY_IS_FIRST_LOGIN = "is_first_login"; // 是否为第一次登录
        public static final String KEY_AREA_CITY_NAME = "key_area_city_name";
        public static final String KEY_AREA_COMPANY_NAME = "key_area_company_name";
        public static String KEY_CODANDTOPAY_LASTTIME = "codandtopay_lasttime"; //到付指令集的最后一次更新时间
        public static String KEY_DOT_BARCODE_LASTTIME = "dot_barcode_lasttime";

        public static final String KEY_PAY_ACCOUNT = "pay_account";

        public static String KEY_FULL_UPDATE_LASTTIME = "key_full_update_lasttime";

        public static String KEY_INTERCEPT_LASTTIME_NEW = "intercept_lasttime_new";

        /**
         * Non-final like the others declared without final, despite its lower-case name.
         */
        public static String isFirstCustomer = "isFirstCustomer"; // 第一次联系客户
        public static final String IS_OPEN_CNTINUOUS_SCAN = "is_open_cntinuous_scan";
        public static final String IS_OPEN_ONE_ORDER_SET = "is_open_one_order_set";
        public static final String IS_OPEN_SEARCH = "is_open_search";
        public static final String IS_OPEN_FREED_ORDER = "is_open_freed_order";
        public static final String IS_OPEN_NORMAL_SIGN = "is_open_normal_sign"; // 正常签收
        public static final String IS_OPEN_OTHER_SIGN = "is_open_other_sign"; // 特殊签收
        public static final String IS_OPEN_Sign = "is_open_sign";

        public static final String IS_OPEN_BATCH_COPY = "is_open_batch_copy";

        public static final String BATCH_PROXY_SIGN = "batch_proxy_sign";    /*代理点批量签收*/

        public static final String BALANCE_TOTAL_TAELS = "balance_total_taels";
        public static final String BALANCE_TOTAL_HF = "balance_total_hf";
        public static final String ARREARS_MSG = "arrears_msg";
        public static final String ARREARS_YMD = "arrears_ymd";
        public static final String STAR_LEVEL = "starLevel";//用户星级


        public static final String IS_BATCH_SIGN = "is_batch_sign"; // 批量签收
        public static final String IS_GUOGUO_NOTICE = "is_guoguo_batch";

        public static final String IS_Send_BATCH = "is_send_batch";

        /* 签收时拍照 */
        public static final String signPhotoFlag = "signPhotoFlag"; // 是否开启签收拍照
        public static final String uploadPhotoSeparatetime = "uploadPhotoSeparatetime"; // 拍照上传分割时间
        public static final String locationLimit = "locationLimit"; // 本地定位限制范围
        public static final String collectPhotoFlag = "collectPhotoFlag"; // 是否开启揽件拍照
        public static final String arriveUndistributeBatchFlag = "arriveUndistributeBatchFlag";
        public static final String ydSpaceInstallTip = "ydSpaceInstallTip";
        public static final String ydSpaceInstallCloseState = "ydSpaceInstallCloseState";

        public static final String distributePhotoFlag = "distributePhotoFlag";

        public static final String provideHomeSignState = "provideHomeSignState";

        public static final String clientImageuploadurl = "clientImageuploadurl"; // 拍照上传url
        public static final String clientImagedownloadurl = "clientImagedownloadurl";
        public static final String clientImageuploadkey = "clientImageuploadkey";
        public static final String clientImagedownloadkey = "clientImagedownloadkey";

        public static String EXCLUSIVE_APP_SELECT = "exclusive_app_select";
        public static final String MARK_VERSIONCODE = "mark_versioncode";//标记程序版本号
        /**
         * SEND_MSG_START_DAY holds the string "send_msg_batchno", while SEND_MSG_BATCHNO uses
         * "send_msg_batchno_new", so the two constants address separate entries.
         */
        public static final String SEND_MSG_START_DAY = "send_msg_batchno";
        public static final String SEND_MSG_BATCHNO = "send_msg_batchno_new";//发送短信批次号
        public static final String SEND_MSG_ARTNO = "send_msg_artno";
        public static final String SEND_MSG_TEMPLATE_EXPOSE = "send_msg_template_expose";//发送短信模板
        public static final String SEND_MSG_SORT_TYPE = "send_msg_sort_type";//发送短信排序
        public static final String BARCODE_RULES = "barcode_rules";//条码规则
        public static final String OLD_MAILNO = "OLD_MAILNO";
        public static final String OLD_CIRCULAR_MAILNO = "OLD_CIRCULAR_MAILNO";
        public static String IS_SIGN_DETAIL_CABINET = "is_sign_detail_cabinet";
        public static final String NOT_SIGN_NUM_COUNT = "not_sign_num_count";
        public static final String NOT_ORDER_NUM_COUNT = "not_order_num_count";
        public static final String CUSTOM_COLLECTION = "custom_collection";
        public static final String DOWNLOAD_APP_VERSION = "download_app_version";//下载的app的版本
        public static final String DOWNLOAD_APP_SIZE = "download_app_size";//app的size大小

        public static final String WEEK_OF_YEAR = "week_of_year";//一年中的第几周
        public static final String PIC_LOOK_COUNT = "pic_look_count";


        public static final String NOT_SIGN_YMD = "not_sign_ymd";
        public static final String CUSTOM_YMD = "custom_ymd";
        public static final String BINDING_YMD = "binding_ymd";
        public static final String BAECODE_DATE = "barcode_date";
        public static final String BINDING_offectDay = "binding_offectDay";

        /**
         * Holds the same string as UPDATE_TIME, so both constants read and write one shared entry.
         */
        public static final String RECEIVE_UPDATE_TIME = "update_time";

        public static final String MY_CLIENT_GET_INFO = "my_client_info";

        public static final String INTERCEPT_FULL_TIME = "intercept_full_time";
        public static final String INTERCEPT_INCREMENTAL_TIME = "intercept_incremental_time";

        public static final String INSURE_STATUS = "insure_status";
        public static final String ORDER_INSURANCE_COUNT = "order_insurance_count";
        public static final String SIGN_INSURANCE_COUNT = "sign_insurance_count";
        public static final String ORDER_DISCOUNT = "order_discount";

        /**
         * The constant name and the stored string differ; lookups must go through the constant to
         * hit "uploadtimenew".
         */
        public static final String KEY_UPLOAD_SCHEDULE = "uploadtimenew";


        public static final String IS_UPLOAD_NAME_CARD_INFO = "is_upload_name_card_info";
        public static final String REAL_NAME_INFO_ID_CARD_TYPE = "real_name_info_id_card_type"; // 证件类型
        public static final String REAL_NAME_INFO_NAME = "real_name_info_name"; // 姓名
        public static final String REAL_NAME_INFO_ENCRYPT_ID_CARD = "real_name_info_encrypt_id_card"; // 加密的证件号码
        public static final String REAL_NAME_INFO_CODE = "real_name_info_code";
        public static final String REAL_NAME_INFO_CARD_FROM = "real_name_info_card_from"; // 证件来源

        public static final String ZHIPAO_NOTIFY_NO_CLICK = "zhipao_notify_no_click";
        public static final String KEY_UPLOAD_POS_TIME = "key_upload_pos_time";

        public static final String CLIENT_UPDATE_TIME = "client_update_time";
        public static final String CONFIRM_SIGN_UPDATE_TIME = "confirm_sign_update_time";
        public static final String SIGN_UPDATE_TIME = "sign_update_time";
        public static final String CLIENT_COMPLAINT = "client_complaint";

        public static final String ID_CARD = "id_card";
        public static final String USER_USE_RECOMMOND_SITE = "user_use_recommond_site";
        public static final String USER_USE_SET_NO_SIGN_TYPE = "user_use_set_no_sign_type";
        /**
         * Four separate weight entries; WEIGHT_ONE and WEIGHT_TWO share their strings with the
         * REBUILD constants at the end.
         */
        public static String WEIGHT_ZERO = "weight_zero";
        public static String WEIGHT_ONE = "weight_one";
        public static String WEIGHT_TWO = "weight_two";
        public static String WEIGHT_SET = "weight_set";
        public static final String MANUAL_LONGITUDE = "manual_longitude";//人工定位得到的经度
        public static final String MANUAL_LATITUDE = "manual_latitude";//人工定位得到的纬度
        public static final String AMAP_CITY_NAME = "amap_city_name";
        public static final String SAVE_LAT_AND_LON_OF_AMAP = "save_lat_and_lon_of_amap";
        public static String IS_SCAN_GUIDE = "is_scan_guide";
        public static String IS_SIGN_GUIDE = "is_sign_guide";
        public static String IS_SCENE_GUIDE = "is_scene_guide";
        public static String IS_GROUP_GUIDE = "is_group_guide"; // 群聊界面新手指导

        public static final String IS_INIT_ENCYPTLIB = "is_init_encyptlib";
        public static final String EVENT_HANDLE = "event_handle";
        public static final String EVENT_SEND = "event_send";
        public static final String INSURANCE_TIME = "insurance_time";
        public static final String INSURANCE_STATUS = "insurance_status";
        public static final String LAST_DAY_SHOW_INSURANCE = "last_day_show_insurance";
        public static final String EXIST_CARD_NUM = "exist_card_num";

        public static final String YWY_RANK_INFO = "ywy_rank_info";
        /**
         * Mixed-case key strings; they are spelled exactly as declared, so the lower-case
         * "binding_ymd" and "binding_offectDay" entries are separate.
         */
        public static String BINDING_beginTime = "BINDING_beginTime";
        public static String BINDING_endTime = "BINDING_endTime";
        public static String BINDING_industryMobile = "BINDING_industryMobile";

        public static final String USER_RECOMMOND_SITE_OPEN = "user_recommond_site_open";//推荐网点是否开启
        public static final String GUOGUO_MODIFIED_TIME = "guoguo_modified_time";
        public static final String GUOGUO_TO_DELIVERY_ORDER = "guoguo_to_delivery_order";
        public static final String GUOGUO_TO_TAKING_ORDER = "guoguo_to_taking_order";
        public static final String YDP_TO_TAKING_ORDER = "ydp_to_taking_order";
        public static final String IS_OPEN_INTERCEPT = "isOpenIntercept";
        public static final String EXP_MODIFIED_TIME = "exp_modified_time";
        public static String CLEAR_ABNORMAL_SIGNTYPE_ONCE = "clear_abnormal_signtype_once";
        public static String INSPEC_PIECE_CONFIG_URL = "inspec_piece_config_url";//抽检配置请求url
        public static String INSPEC_PIECE_CONFIG_COUNT = "inspec_piece_config_count";//抽检配置请求次数
        public static String IS_NEED_INSPEC_PIECE = "is_need_inspec_piece";//是否需要抽检
        public static String SWITCH_PROBLEM_PIECE = "switch_problem_piece";
        public static String YBX_ADVERT = "ybx_advert";
        public static String YBX_ADVERT_CLIENT = "ybx_advert_client";
        public static String YBX_ADVERT_CLIENT_SKIP = "ybx_advert_client_skip";
        public static String PREVIOUS_VERSION_CODE = "previous_version_code";
        /**
         * The value "guoguostatus" is distinct from the other guoguo keys above, which use
         * underscores.
         */
        public static final String KEY_GUOGUO_STATUS = "guoguostatus";
        public static String NOT_PROTOCOL_COUNT = "not_protocol_count";
        // 首页轮播图信息
        public static final String YBX_ADVERT_INFO = "ybx_advert_info";
        public static final String YBX_ADVERT_INFO_TWO = "ybx_advert_info_two";
        public static final String YBX_ADVERT_INFO_URL = "ybx_advert_info_url";
        // 首页轮播图信息Id
        public static final String YBX_ADVERT_INFO_ID = "ybx_advert_info_id";
        // 首页扫码支付banner展示图片
        public static final String YBX_ADVERT_QRCODE_PAY_BANNER_PIC_URL = "qrcode_pay_banner_pic_url";
        // 首页扫码支付banner跳转Url
        public static final String YBX_ADVERT_QRCODE_PAY_BANNER_JUMP_URL = "ybx_advert_qrcode_jump_url";
        // 首页轮播时间
        public static String YBX_ADVERT_SHOW_TIME = "YBX_ADVERT_SHOW_TIME";
        /**
         * The key string equals the field name; it is a plain preference name, not a reference to
         * any class.
         */
        public static String HomeFragment = "HomeFragment";
        public static final String CHECK_USER_MARK_ONLINE = "check_user_mark_online";

        public static String ShowUpdateActivity = "ShowUpdateActivity";
        public static final String CHECK_USER_MARK_ONLINE_ERROR = "check_user_mark_online_error";
        /**
         * isOpenPhotoOrSignature:是否开启单号条码照片或签名
         * isPhoto:订单详情点击了拍照开关
         * isPrint:订单详情点击了云打印开关
         */
        public static String isOpenPhotoOrSignature = "isOpenPhotoOrSignature";
        /**
         * These switch keys are non-final statics, like the rest of this group.
         */
        public static String isPhoto = "isPhoto";
        public static String isOpenPhotoOrSignature_Scan = "isOpenPhotoOrSignature_Scan";
        public static String isPrint = "isPrint";

        public static String isOpenProblem = "isOpenProblem";
        /**
         * 判断 当前更新是否是强制更新
         */
        public static String isForceUpdate = "isForceUpdate";
        /**
         * 判断 下载是否完成
         */
        public static String downloadComplete = "downloadComplete";
        /**
         * 更新日志
         */
        public static String updateLog = "updateLog";
        /**
         * 下载apk的地址
         */
        public static String downloadUpdateApkFilePath = "downloadUpdateApkFilePath";
        /**
         * 群 分享弹窗
         */
        public static String isShowGroupSpreadGuide = "isShowGroupSpreadGuide";
        public static String isShowMobileGuide = "isShowMobileGuide";
        public static String isShowWaitTakeGuide = "isShowWaitTakeGuide";
        public static String isToastFast = "isToastFast";
        /**
         * 判断服务器中客户端当前版本
         */
        public static final String SERVICE_APK_VERSION = "service_apk_version";
        /**
         * Key name only; the selection stored under it is written and read by callers.
         */
        public static final String SELECTED_SERVER = "selected_server";
        /**
         * 更新的下载路径
         */
        public static final String APK_URL = "apk_url";
        public static final String NEED_INSTALL_APK = "need_install_apk";
        /**
         * 第一次进入群聊界面
         */
        public static String isFirstChatGuide = "isFirstChatGuide";
        public static String HEAD_PIC_PATH = "head_pic_path"; // 帐号头像路径
        public static String ORDERS_NUMBER = "orders_number";
        public static String BATCH_MAILNO_LASTTIME = "batch_mailno_lasttime";
        public static String HIGN_RIDK_SENDER = "hign_ridk_sender";
        public static String HIGN_RIDK_RECEIVER = "hign_ridk_receiver";
        /**
         * Each tick key is a separate entry, so the three token timers are stored independently.
         */
        public static String GET_STS_TOKEN_TICK = "get_sts_token_tick";
        public static String GET_PIC_STS_TOKEN_TICK = "get_pic_sts_token_tick";
        public static String GET_CHECK_CLOTH_STS_TOKEN_TICK = "get_check_cloth_token_tick";
        public static String GET_COLLECTPONITS_TODAY_COMPANY = "get_collectponits_today_company";
        public static String GET_COLLECTPONITS_TODAY_MINE = "get_collectponits_today_mine";
        public static final String KEY_ALI_PAY_AUTH_CODE = "key_ali_pay_auth_code";
        public static final String KEY_ALI_PAY_USER_ID = "key_ali_pay_user_id";
        public static String DOWN_YPDJ_LASTTIME = "down_ypdj_lasttime";
        public static String KEY_INTERCEPT_FLAG = "intercept_flag";
        public static String KEY_INTERCEPT_LASTTIME = "intercept_lasttime";
        /**
         * 重量版本号
         */
        public static String REBUILD_WEIGHT_SET = "rebuild_weight_set";
        /**
         * Holds "weight_one", the same string as WEIGHT_ONE, so reads and writes through either
         * constant hit one entry.
         */
        public static String REBUILD_WEIGHT_ONE = "weight_one";
        /**
         * Holds "weight_two", shared with WEIGHT_TWO in the same way.
         */
        public static String REBUILD_WEIGHT_TWO = "weight_two";
    }
}
