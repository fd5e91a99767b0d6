/*
 * Wraps one private SharedPreferences file in a lazily created singleton. It offers typed read and
 * write helpers, plus Gson helpers that store maps and lists as JSON strings. Callers get the
 * instance, call init once with a Context, then read and write. init fills the preferences and
 * editor fields that every other method relies on. The scalar getters and setters, removeValue and
 * clear check the inited flag and return a fixed fallback before init, while the map, list and set
 * helpers use the fields directly. Every write commits synchronously through the one cached
 * editor, and the nested class holds the string keys that name the stored entries.
 */
package com.ralvodex.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvorio.appset.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The constructor is private, so getInstance is the only way to obtain an object, and all state
 * lives in that one shared instance.
 */
public class SPController {

	/**
	 * Created on the first getInstance call and then returned to every caller, so one init call
	 * serves the whole process.
	 */
	private static SPController instance;
	/**
	 * Null until init runs; afterwards bound to the file named after the app's package name.
	 */
	private SharedPreferences preferences;
	/**
	 * One editor obtained in init and reused by every write; each writing method puts its value
	 * and commits before returning, so no staged edit is left for a later call.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Set only by init and never reset, so once true the guarded methods always reach the
	 * preferences.
	 */
	private boolean inited = false;

	private SPController() {

	}

	/**
	 * Returns the same object on every call after the first, whether or not init has been called
	 * on it yet.
	 */
	public static SPController getInstance() {
		if (instance == null) {
			instance = new SPController();
		}
		return instance;
	}

	/**
	 * Opens the private file named by the package name and caches its editor; a second call
	 * rebinds both fields to the same file for that package.
	 */
	public void init(Context context) {
		preferences = context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		inited = true;
	}

	/**
	 * Before init this returns null rather than the supplied default, for example getValue(k, "x")
	 * gives null; after init it gives the stored string, or the default when k is absent.
	 */
	public String getValue(String key, String deaultValue) {
		if (!inited)
			return null;
		return preferences.getString(key, deaultValue);
	}

	/**
	 * Before init the result is 0 whatever the default, so getValueint(k, 5) yields 0 until init,
	 * then 5 if k was never stored.
	 */
	public int getValueint(String key, int deaultValue) {
		if (!inited)
			return 0;
		return preferences.getInt(key, deaultValue);
	}

	/**
	 * Like getValueint, this returns 0 before init regardless of the default passed in.
	 */
	public float getValueFloat(String key, float deaultValue) {
		if (!inited)
			return 0;
		return preferences.getFloat(key, deaultValue);
	}

	/**
	 * The store has no double type, so doubles are kept as the long holding their raw bits. The
	 * default goes through the same conversion, so an absent key decodes back to exactly
	 * defaultValue. A key written by setValueint or setValueFloat makes getLong throw
	 * ClassCastException, because entries keep their stored type.
	 */
	public double getValueDouble(String key, double defaultValue) {
		if (!inited)
			return 0;
		return Double.longBitsToDouble(preferences.getLong(key,
				Double.doubleToRawLongBits(defaultValue)));
	}

	/**
	 * Before init this returns false even when deaultValue is true.
	 */
	public boolean getBooleanValue(String key, boolean deaultValue) {
		if (!inited)
			return false;
		return preferences.getBoolean(key, deaultValue);
	}

	/**
	 * A null or empty key returns false with nothing written; otherwise the result is commit's,
	 * true when the new value reached storage.
	 */
	public boolean setValue(String key, String value) {
		if (!inited)
			return false;
		if (key == null || "".equals(key))
			return false;
		editor.putString(key, value);
		// commit writes on the calling thread and blocks until the file is written.
		return editor.commit();
	}

	/**
	 * 保存hasmap集合
	 */
	public void saveHasmap(String key, HashMap<String, String> list) {

		// A null map is stored as an empty string, so getHasmap later takes its empty branch and
		// returns a fresh map instead of parsing. There is no inited check, so init must already
		// have run or editor is still null.
		if(list == null)
			editor.putString(key, "");
		else{
			// Gson writes the map as one JSON object; a map from a to 1 becomes {"a":"1"}.
			String listString = new Gson().toJson(list);
			editor.putString(key, listString);
		}
		// The commit result is not returned, so callers get no signal about the outcome of the
		// write.
		editor.commit();

	}
	/**
	 * 保存hasmap集合
	 */
	public void saveHasMapInt (String key, HashMap<String, Integer> list) {

		// Same flow as saveHasmap, but Integer values are written as JSON numbers, so a to 3
		// becomes {"a":3}.
		if(list == null)
			editor.putString(key, "");
		else{
			String listString = new Gson().toJson(list);
			editor.putString(key, listString);
		}
		editor.commit();

	}
	/**
	 * Gson serializes each value by its runtime class, so nested objects become nested JSON; a
	 * null map is again stored as an empty string.
	 */
	public void saveHasMapObject (String key, HashMap<String, Object> list) {

		if(list == null)
			editor.putString(key, "");
		else{
			String listString = new Gson().toJson(list);
			editor.putString(key, listString);
		}
		editor.commit();

	}

	/**
	 * 获取hasmap集合
	 */
	public HashMap<String, String> getHasmap(String key) {
		
		  // Reads with an empty-string default, so an absent key and a map saved as null both
		  // reach the empty branch.
		  String list = preferences.getString(key, "");
		  HashMap<String, String> hashMap = new HashMap<String, String>();
		  
		  // StringUtils.isEmpty picks the branch; only non-empty text is handed to Gson.
		  if(!StringUtils.isEmpty(list)){
			  Gson gson = new Gson();
			  // The raw HashMap class gives Gson no value type, so values come back in Gson's
			  // default forms: strings stay strings, but any number would arrive as a Double.
			  return gson.fromJson(list, HashMap.class);
		  }else
			  return hashMap;

	}
	/**
	 * 获取hasmap集合
	 */
	public HashMap<String, Object> getHasMapObject(String key) {

		// Like getHasmap, an absent key or a stored empty string returns a new empty map.
		String list = preferences.getString(key, "");
		HashMap<String, Object> hashMap = new HashMap<String, Object>();

		if(!StringUtils.isEmpty(list)){
			Gson gson = new Gson();
			// A map saved with saveHasMapInt and read here returns each int as a Double, so 3
			// comes back as 3.0, because the raw class carries no value type.
			return gson.fromJson(list, HashMap.class);
		}else return hashMap;

	}
	/**
	 * Guards and commit result follow setValue: no init or an empty key gives false.
	 */
	public boolean setValueFloat(String key, float value) {
		if (!inited)
			return false;
		if (key == null || "".equals(key))
			return false;
		editor.putFloat(key, value);
		return editor.commit();
	}

	/**
	 * Stored as an int entry, so only getValueint can read it back without a ClassCastException.
	 */
	public boolean setValueint(String key, int value) {
		if (!inited)
			return false;
		if (key == null || "".equals(key))
			return false;
		editor.putInt(key, value);
		return editor.commit();
	}

	/**
	 * Stores the raw long bits of the double and pairs only with getValueDouble; 0.1 round-trips
	 * exactly because no decimal text conversion happens.
	 */
	public boolean setValueDouble(String key, double value) {
		if (!inited)
			return false;
		if (key == null || "".equals(key))
			return false;
		editor.putLong(key, Double.doubleToRawLongBits(value));
		return editor.commit();
	}

	/**
	 * Same guards as setValue; the result is commit's success flag.
	 */
	public boolean setBooleanValue(String key, boolean value) {
		if (!inited)
			return false;
		if (key == null || "".equals(key))
			return false;
		editor.putBoolean(key, value);
		return editor.commit();
	}

	/**
	 * T is erased at runtime, so the token only carries a type variable and Gson serializes each
	 * element by its runtime class; the JSON text is then stored through set.
	 */
	public <T> void saveList(String key, ArrayList<T> list) {
		Type mType = new TypeToken<ArrayList<T>>() {
		}.getType();
		Gson gson = new Gson();
		set(key, gson.toJson(list, mType));
	}

	/**
	 * Writes a raw string and commits with no inited check and no key check, so unlike setValue an
	 * empty key is accepted.
	 */
	public void set(String key, String values) {
		editor.putString(key, values);
		editor.commit();
	}

	/**
	 * A key that was never stored yields null: getString returns null and Gson's fromJson returns
	 * null for null input. Parse errors are caught, printed and also leave null, so callers must
	 * handle a null list.
	 */
	public <T> ArrayList<T> getList(String key, Class<T> clazz) {
		ArrayList<T> mList = null;
		try {
			String list = preferences.getString(key, null);
			Gson gson = new Gson();
			if (list != "") {
				// T is erased, so the element class the caller passes tells Gson what to build
				// each element as.
				Type mType = TypeToken.getParameterized(ArrayList.class, clazz).getType();
				mList = gson.fromJson(list, mType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * A key that isn't stored returns false without committing, so false can mean no init, a null
	 * or empty key, no such entry, or a failed commit.
	 */
	public boolean removeValue(String key) {
		if (!inited)
			return false;
		if (key == null || "".equals(key))
			return false;
		if (!preferences.contains(key))
			return false;

		// The removal is only staged on the shared editor; the commit below is what writes it out.
		editor.remove(key);

		return editor.commit();
	}

	/**
	 * Erases every entry in the file, including keys not listed in PreferenceKeys, and returns the
	 * commit result.
	 */
	public boolean clear() {
		if (!inited)
			return false;
		editor.clear();
		return editor.commit();
	}

	/**
	 * String keys naming entries in the preferences file. Several fields are plain static rather
	 * than final, so code elsewhere can reassign them and redirect every later read and write. Two
	 * constants with equal text name the same stored entry.
	 */
	public static class PreferenceKeys {
		/**
		 * prefs key for online_notify_no_click
		 */
		public static final String ONLINE_NOTIFY_NO_CLICK = "online_notify_no_click";

		/**
		 * prefs key for zhipao_notify_no_click
		 */
		public static final String ZHIPAO_NOTIFY_NO_CLICK = "zhipao_notify_no_click";

		public static final String USER_TOKEN = "user_token";
		public static final String USER_PASSET = "user_passst";
		public static final String USER_DEV1 = "user_dev1";
		public static final String USER_DEV2 = "user_dev2";
		public static final String USER_DEVST = "user_devst";
		public static final String USER_EMPID = "user_empid";

		public static final String VCODE = "vcode";
		/**
		 * 公钥{@link String}
		 */
		public static final String USER_PUBLICKEY = "user_publickey";

		public static final String USER_USE_RECOMMOND_SITE = "user_use_recommond_site";

		public static final String USER_RECOMMOND_SITE_OPEN = "user_recommond_site_open";

		/**
		 * 手机号{@link String}
		 */
		public static final String USER_MOBILE = "user_mobile";

		/**
		 * 帐号{@link String}
		 */
		public static final String USER_NAME = "user_name";

		public static final String USER_PASS = "user_pass";
		/**
		 * 公司名称{@link String}
		 */
		public static final String USER_COMPANY = "user_company";

		public static final String USER_CUSTOM_ID = "user_custom_id";

		public static final String USER_AMOUNT_VISIBLE = "user_amount_visible";

		public static final String USER_PEND_AMOUNT_VISIBLE = "user_pend_amount_visible";
		/**
		 * key表示是否自动登陆
		 */
		public static final String KEY_AUTO_LOGIN = "autologin";

		public static final String KEY_HAS_QUEST = "hasquest";
		/**
		 * key表示标记上传总开关
		 */
		public static final String KEY_UPLOAD = "key_upload";

		/**
		 * key表示标记上传是否删除
		 */
		public static final String KEY_DELETE_AFTER_UPLOAD = "hascheck";

		public static final String KEY_UPLOAD_SCHEDULE = "uploadtimenew";

		public static final String UPDATING_NOW = "updating_now";
		/**
		 * 最后检测更新的时间
		 */
		public static final String UPDATE_TIME = "update_time";
		public static final String SIGN_UPDATE_TIME = "sign_update_time";
		public static final String CONFIRM_SIGN_UPDATE_TIME = "confirm_sign_update_time";
		public static final String CLIENT_UPDATE_TIME = "client_update_time";
		//显示是否有新版本
		public static String ShowUpdateActivity = "ShowUpdateActivity";
		//强制更新APK
		public static String isForceUpdate = "isForceUpdate";
		public static String updateLog = "updateLog";
		//是否下载完成APK
		public static String downloadComplete = "downloadComplete";
		//下载APK路径
		public static String downloadUpdateApkFilePath = "downloadUpdateApkFilePath";
		//之前版本号
		public static String PREVIOUS_VERSION_CODE = "previous_version_code";
		public static final String APK_URL = "apk_url";
		public static final String NEED_INSTALL_APK = "need_install_apk";
		
		/**
		 * 运单修改时间
		 */
		public static final String EXP_MODIFIED_TIME = "exp_modified_time";
		
		public static final String KEY_ORDER_LIST_REQUEST_TIME = "key_embrace_parts_list_request_time";
		public static final String KEY_SIGN_FOR_LIST_REQUEST_TIME = "key_sign_for_list_request_time";
		public static final String KEY_EXP_ORDER_LIST_REQUEST_TIME = "key_exp_embrace_parts_list_request_time";

		/**
		 * A separate entry from KEY_DELETE_AFTER_UPLOAD, whose stored key is hascheck, so the two
		 * flags are read and written independently.
		 */
		public static final String DELETE_AFTER_UPLOAD = "delete_after_upload";
		
		public static final String DELIVERYSIGNSTATE = "deliverySignState";

		// 全量更新时间
		public static final String INTERCEPT_FULL_TIME = "intercept_full_time";
		// 增量更新时间
		public static final String INTERCEPT_INCREMENTAL_TIME = "intercept_incremental_time";
		
		public static final String JSP_DES_STR = "jspdes";
		public static final String IS_INIT_ENCYPTLIB = "is_init_encyptlib";
		public static final String IS_SWITCH = "is_switch";
		public static final String GUOGUO_MODIFIED_TIME = "guoguo_modified_time";
		public static final String IS_GUOGUO_NOTICE = "is_guoguo_batch";
		public static final String KEY_GUOGUO_STATUS = "guoguostatus";
		
		public static final String IS_Send_BATCH = "is_send_batch";
		public static final String IS_PICKUP_BATCH = "is_pickup_batch";
		public static final String IS_PROBLEM_BATCH = "is_problem_batch";
		public static final String IS_BATCH_SIGN = "is_batch_sign";
		
		public static final String GUOGUO_TO_TAKING_ORDER = "guoguo_to_taking_order";
		public static final String GUOGUO_TO_DELIVERY_ORDER = "guoguo_to_delivery_order";
		public static final String IS_OPEN_FREED_ORDER = "is_open_freed_order";
		public static final String YDP_TO_TAKING_ORDER = "ydp_to_taking_order";

		// 自动扫描
		public static final String IS_OPEN_CNTINUOUS_SCAN = "is_open_cntinuous_scan";

		public static final String MARK_VERSIONCODE = "mark_versioncode";
		public static final String BAECODE_DATE = "barcode_date";
		
		public static final String IS_OPEN_Sign = "is_open_sign";

		public static final String IS_OPEN_BATCH_COPY = "is_open_batch_copy";
		public static final String IS_OPEN_ONE_ORDER_SET = "is_open_one_order_set";
		public static final String IS_HAS_LOGIN = "isHasLogin";
		
		// 第三方签收开关
		public static final String IS_OPEN_OTHER_SIGN = "is_open_other_sign";
		public static final String IS_OPEN_NORMAL_SIGN = "is_open_normal_sign";
		public static final String IS_OPEN_SIGN_SERVER = "is_open_sign_server";
		
		public static final String LASTTIME_OF_THIRDSIGN  ="lasttime_of_thirdsign";
		
		public static final String BATCH_PROXY_SIGN = "batch_proxy_sign";

		//拍照功能开关
		public static final String collectPhotoFlag = "collectPhotoFlag";
		public static final String distributePhotoFlag = "distributePhotoFlag";
		public static final String signPhotoFlag = "signPhotoFlag";

		public static final String KEY_FIRST_REFRESH_NOT_SIGN_FOR_LIST = "key_first_refresh_not_sign_for_list";

		public static final String DELIVERY_STANDARD_BATCH_SIGNING = "DELIVERY_STANDARD_BATCH_SIGNING";

		//是否从首页页面进入登录页面的
		public static final String LOGIN_IN_HOME = "login_in_home";
		public static final String KEY_FIRST_REFRESH_NOT_EMBRACE_PARTS_LIST = "key_first_refresh_not_embrace_parts_list";

		public static final String FAST_SCAN_LOCAL_STATE = "fast_scan_local_state";
		public static final String FAST_HAS_OPEN_DIALOG_NO_THREE_DAY = "fast_has_open_dialog_no_three_day";
		
		//图片上传、下载地址和key
		public static final String clientImageuploadurl = "clientImageuploadurl";
		public static final String clientImageuploadkey = "clientImageuploadkey";
		public static final String clientImagedownloadkey = "clientImagedownloadkey";
		public static final String clientImagedownloadurl = "clientImagedownloadurl";
		
		public static final String MY_CLIENT_GET_INFO = "my_client_info";
		
		public static final String uploadPhotoSeparatetime = "uploadPhotoSeparatetime";
		
		// 支付宝信息
		public static final String KEY_ALI_PAY_USER_ID = "key_ali_pay_user_id";
		public static final String KEY_ALI_PAY_AUTH_CODE ="key_ali_pay_auth_code";
		public static String KEY_APPOINT_DELIVERY_FLAG = "appoint_delivery_flag";
		public static final String KEY_APPOINT_DELIVERY_UPDATE_FLAG = "key_appoint_delivery_update_flag";
		public static String KEY_APPOINT_DELIVERY_LASTTIME = "appoint_delivery_lasttime";
		public static String KEY_APPOINT_DELIVERY_TOTAL_CONTENT_LASTTIME = "appoint_delivery_total_content_lasttime";

		public static String HIGN_RIDK_SENDER = "hign_ridk_sender";
		public static String HIGN_RIDK_RECEIVER = "hign_ridk_receiver";

		public static String SMS_RECHARGE_TIPS = "sms_recharge_tips";
		public static final String EVENT_SEND = "event_send";
		public static final String EVENT_HANDLE = "event_handle";
		public static String CALL_RECHARGE_TIPS = "call_recharge_tips";
	    public static String IS_SCAN_GUIDE = "is_scan_guide";
	    public static String KEY_CODANDTOPAY_LASTTIME = "codandtopay_lasttime";
		public static String KEY_DOT_BARCODE_LASTTIME = "dot_barcode_lasttime";
		public static String KEY_CITYEXPRESS_LASTTIME = "cityExpress_lasttime";
		public static String KEY_CITY_EXPRESS_FLAG = "city_express_flag";
		public static String KEY_FULL_UPDATE_LASTTIME = "key_full_update_lasttime";
		public static String isFirstCustomer = "isFirstCustomer";
		public static String isFirstChatGuide = "isFirstChatGuide";
		public static String isOpenProblem = "isOpenProblem";
		public static final String KEY_FACE = "FACE";
		public static final String KEY_UPLOAD_POS_TIME = "key_upload_pos_time";
		public static final String DOWNLOAD_APP_VERSION = "download_app_version";
		public static final String DOWNLOAD_APP_SIZE = "download_app_size";
		public static final String SERVICE_APK_VERSION = "service_apk_version";

		public static final String SELECTED_SERVER = "selected_server";

		/**
		 * Has the same text as UPDATE_TIME, so both constants read and write one stored entry.
		 */
		public static final String RECEIVE_UPDATE_TIME = "update_time";
		public static final String LOGIN_INPUT_MOBILE = "login_input_mobile";

		public static final String ARREARS_MSG = "arrears_msg";
		public static final String ARREARS_YMD = "arrears_ymd";

		public static final String SEND_MSG_TEMPLATE_EXPOSE =
				 "send_msg_template_expose";

		public static final String KEY_PAY_ACCOUNT = "pay_account";
		public static final String KEY_NOTE_ACCOUNTID = "note_accountId";
		
		public static final String INSURE_STATUS = "insure_status";
		
		public static final String KEY_OPENID = "key_openid";
		
		public static final String KEY_SPLIT_ORDER_MAILNOS = "key_split_order_mailnos";

		//手势密码
		public static final String GESTURE_PASSWORD = "gesture_password";

		public static final String CURRENT_DATE = "current_date";

		public static final String BALANCE_TOTAL_TAELS = "balance_total_taels";
		public static final String BALANCE_TOTAL_HF = "balance_total_hf";
		
		public static String DOWN_YPDJ_LASTTIME  = "down_ypdj_lasttime";
		
		public static final String INSURANCE_STATUS = "insurance_status";
		public static final String INSURANCE_TIME = "insurance_time";

		public static final String REAL_NAME_INFO_CARD_FROM = "real_name_info_card_from";
		public static final String REAL_NAME_INFO_CODE = "real_name_info_code";
		public static final String REAL_NAME_INFO_ENCRYPT_ID_CARD = "real_name_info_encrypt_id_card";
		public static final String REAL_NAME_INFO_ID_CARD_TYPE = "real_name_info_id_card_type";
		public static final String REAL_NAME_INFO_NAME = "real_name_info_name";

		public static final String LAST_DAY_SHOW_INSURANCE = "last_day_show_insurance";
		
		public static final String DAILY_TASK_COUNT = "daily_task_count";

		public static final String DAILY_TASK_SHOW_DATE = "daily_task_show_date";

		public static final String MANUAL_LATITUDE = "manual_latitude";
		public static final String MANUAL_LONGITUDE = "manual_longitude";
		
		public static final String AMAP_CITY_NAME = "amap_city_name";

		public static final String SAVE_LAT_AND_LON_OF_AMAP = "save_lat_and_lon_of_amap";

		public static final String ADVERTISING_TIME = "advertising_time";//广告启动页显示时间
		public static final String ADVERTISING_INFO = "advertising_info";//广告启动页跳转链接

		public static final String OLD_MAILNO = "OLD_MAILNO";
		public static final String OLD_CIRCULAR_MAILNO = "OLD_CIRCULAR_MAILNO";

		public static String  KEY_NONETDOT_INTERCEPT_LASTTIME = "nonetdot_intercept_lasttime";
		public static String  KEY_NONETDOT_INTERCEPT_FLAG = "nonetdot_intercept_flag";
		public static final String  KEY_NONETDOT_INTERCEPT_UPDATE_FLAG = "key_nonetdot_intercept_update_flag";
		public static String  KEY_NONETDOT_INTERCEPT_TOTAL_CONTENT_LASTTIME = "nonetdot_intercept_total_content_lasttime";

		// 拦截件重新获取列表时间
		public static String  KEY_INTERCEPT_LASTTIME = "intercept_lasttime";
		public static String  KEY_INTERCEPT_LASTTIME_NEW = "intercept_lasttime_new";
		public static String  KEY_INTERCEPT_FLAG = "intercept_flag";

		public static String ORDERS_NUMBER = "orders_number";

		public static final String IS_GPS_TIME ="is_gps_time";
		/**
		 * The constant's name and its stored key differ; the entry is filed under displacement.
		 */
		public static final String IS_GPS_DISPLACEMENT ="displacement";
		public static final String IS_BIG_TIME ="afterWorkTime";

		public static final String STAR_LEVEL ="starLevel";
		public static final String SIGNEDFLAG ="signedFlag";
		public static final String SIGNHANDOVERLISTSIZE = "signHandoverListSize";
		
		public static String FIRST_COMPANY_NUM = "first_company_num";

		public static String REBUILD_WEIGHT_SET = "rebuild_weight_set";
		/**
		 * Has the same text as WEIGHT_ONE, so the two constants share one entry;
		 * REBUILD_WEIGHT_TWO and WEIGHT_TWO likewise share one.
		 */
		public static String REBUILD_WEIGHT_ONE = "weight_one";
		public static String REBUILD_WEIGHT_TWO = "weight_two";
		public static String WEIGHT_SET = "weight_set";
		/**
		 * Shares its stored entry with REBUILD_WEIGHT_ONE, so a write through either constant is
		 * seen through the other.
		 */
		public static String WEIGHT_ONE = "weight_one";
		public static String WEIGHT_TWO = "weight_two";
		public static String WEIGHT_ZERO = "weight_zero";

		public static final String BARCODE_RULES = "barcode_rules";
		/**
		 * The stored key here is send_msg_batchno, while SEND_MSG_BATCHNO maps to
		 * send_msg_batchno_new, so always use the constants rather than strings built from their
		 * names.
		 */
		public static final String SEND_MSG_START_DAY = "send_msg_batchno";
		public static final String SEND_MSG_BATCHNO = "send_msg_batchno_new";
		public static final String SEND_MSG_ARTNO = "send_msg_artno";
		public static final String SEND_MSG_SORT_TYPE = "send_msg_sort_type";
		public static final String CURRENT_YMD = "current_ymd";
		public static final String CUSTOM_YMD = "custom_ymd";
		public static final String NOT_SIGN_YMD = "not_sign_ymd";
		public static final String BINDING_YMD = "binding_ymd";
		public static final String IS_OPEN_INTERCEPT = "isOpenIntercept";
		public static final String BINDING_offectDay = "binding_offectDay";
		public static String BINDING_beginTime = "BINDING_beginTime";//开始时间
		public static String BINDING_endTime = "BINDING_endTime";//结束时间
		public static String BINDING_industryMobile = "BINDING_industryMobile";

		public static final String GETUI_MYORDER_NUM = "getui_myorder_num";

		public static String BATCH_MAILNO_LASTTIME  ="batch_mailno_lasttime";
		public static String IS_SIGN_DETAIL_CABINET = "is_sign_detail_cabinet";

		public static final String CLIENT_COMPLAINT = "client_complaint";

		public static final String arriveUndistributeBatchFlag  ="arriveUndistributeBatchFlag";

		public static final String NOT_ORDER_NUM_COUNT = "not_order_num_count";

		public static final String CUSTOM_COLLECTION = "custom_collection";

		public static final String EXIST_CARD_NUM = "exist_card_num";

		public static final String IS_OPEN_SEARCH = "is_open_search";

		public static final String PIC_LOOK_COUNT = "pic_look_count";

		public static String IS_SCENE_GUIDE = "is_scene_guide";

		public static final String IS_HAVE_LOGIN = "isHaveLogin";

		public static final String CHECK_WEAR_WORKCLOTHES = "check_wear_workclothes_new_682";

		public static String KEY_IS_FIRST_LOGIN = "is_first_login";
		public static String SMS_URL = "sms_url";
		public static String IM_URL = "groupChatUrl";
		public static String IS_GROUP_GUIDE = "is_group_guide";

		public static final String EXP_ORDER_LIST_REQUEST_TIME = "exp_order_list_request_time";

		public static final String KEY_DEVSN = "devsn";
        public static String NOT_PROTOCOL_COUNT = "not_protocol_count";
		//广告
		public static String YBX_ADVERT = "ybx_advert";
		public static String YBX_ADVERT_CLIENT = "ybx_advert_client";
		public static String YBX_ADVERT_CLIENT_SKIP = "ybx_advert_client_skip";
		public static String YBX_ADVERT_SHOW_TIME = "YBX_ADVERT_SHOW_TIME";

		//广告跳转
		public static final String YBX_ADVERT_INFO_URL = "ybx_advert_info_url";
		//广告跳转
		public static final String YBX_ADVERT_INFO_ID = "ybx_advert_info_id";
		//广告跳转
		public static final String YBX_ADVERT_INFO = "ybx_advert_info";

		public static final String YBX_ADVERT_QRCODE_PAY_BANNER_PIC_URL = "qrcode_pay_banner_pic_url";

		public static final String YBX_ADVERT_QRCODE_PAY_BANNER_JUMP_URL = "ybx_advert_qrcode_jump_url";
		//广告跳转
		public static final String YBX_ADVERT_INFO_TWO = "ybx_advert_info_two";

		public static final String NOT_SIGN_NUM_COUNT = "not_sign_num_count";

		public final static String KEY_AREA_CITY_NAME = "key_area_city_name";
		public final static String KEY_AREA_COMPANY_NAME = "key_area_company_name";

		public static final String ydSpaceInstallTip = "ydSpaceInstallTip";
		public static final String ydSpaceInstallCloseState = "ydSpaceInstallCloseState";

		public static final String WEEK_OF_YEAR = "week_of_year";

		public static final String PRINTER_SDK_TYPE = "printer_sdk_type";
		public static final String M7_MODEL = "m7_model";
		public static final String M7_SN = "m7_sn";
		public static final String ORDER_DISCOUNT = "order_discount";

		//关于保险的数量
		public static final String ORDER_INSURANCE_COUNT = "order_insurance_count";
		public static final String SIGN_INSURANCE_COUNT = "sign_insurance_count";

		public static final String YWY_RANK_INFO = "ywy_rank_info";

		public static String isPrint = "isPrint";
		public static String isPhoto = "isPhoto";
		public static String isOpenPhotoOrSignature = "isOpenPhotoOrSignature";
		public static String isOpenPhotoOrSignature_Scan = "isOpenPhotoOrSignature_Scan";
		public static String isShowGroupSpreadGuide = "isShowGroupSpreadGuide";
		public static String isShowMobileGuide = "isShowMobileGuide";
		public static String isShowWaitTakeGuide = "isShowWaitTakeGuide";
		public static String isToastFast = "isToastFast";

		public static String IS_NEED_INSPEC_PIECE = "is_need_inspec_piece";
		public static String INSPEC_PIECE_CONFIG_COUNT = "inspec_piece_config_count";
		public static String INSPEC_PIECE_CONFIG_URL = "inspec_piece_config_url";

		public final static String CHECK_USER_MARK_ONLINE = "check_user_mark_online";
		public final static String CHECK_USER_MARK_ONLINE_ERROR = "check_user_mark_online_error";

		public static String IS_SIGN_GUIDE = "is_sign_guide";

		public static String CLEAR_ABNORMAL_SIGNTYPE_ONCE = "clear_abnormal_signtype_once";

		public static String SWITCH_PROBLEM_PIECE = "switch_problem_piece";

		public static String GET_CHECK_CLOTH_STS_TOKEN_TICK = "get_check_cloth_token_tick";
		public static String GET_PIC_STS_TOKEN_TICK = "get_pic_sts_token_tick";
		public static String GET_STS_TOKEN_TICK = "get_sts_token_tick";

		public static String GET_COLLECTPONITS_TODAY_COMPANY = "get_collectponits_today_company";
		public static String GET_COLLECTPONITS_TODAY_MINE = "get_collectponits_today_mine";

		public static String EXCLUSIVE_APP_SELECT = "exclusive_app_select";

		public static String HomeFragment = "HomeFragment";

		public static final String BACK_UP_USER_PWD = "back_up_user_pwd";
		public static final String BACK_UP_USERINFO = "back_up_userinfo";

		public static String HEAD_PIC_PATH = "head_pic_path";

		public static final String IS_UPLOAD_NAME_CARD_INFO = "is_upload_name_card_info";

		/**
		 * A new key needs text not used by any other constant here, unless the two are meant to
		 * share one entry.
		 */
		public static final String ID_CARD = "id_card";

	}
}
