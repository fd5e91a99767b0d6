/*
 * Collects the keys and codes that screens use to pass data through Intents: String constants name
 * extras, and int constants serve as request and result codes. Both sides look up extras by the
 * exact string, so a sender and its receiver must use the same value, and keys are compared
 * case-sensitively. All fields are static final compile-time constants that the compiler inlines
 * into each caller, so a changed value only takes effect in classes that are recompiled.
 */
package com.prisalin.ralvodex.common.app.constant;

/**
 * 类描述: 界面传递常量
 */
public class IntentConstant {

	/** 标签主页面 列表跳转数据*/
	public static final String TAG_INFO = "tag_info";
	/** 标签 名称*/
	public static final String TAG_NAME = "tag";
	/** 标签 ID*/
	public static final String TAG_ID ="tagid";
	/**
	 * Mixed-case keys such as these match only the identical string, so callers should reference
	 * the constant rather than retype the key.
	 */
	public static final String FROM_SCANFORHOMEACTIVITY = "From_ScaForHomeActivity";
	public static final String COME_FROM_HOME_GVA = "Come_from_home_gva";
	public static final String COME_FROM_ACTIVITY = "Come_from_activity";
	
	/**基本框架名称 */
	public static  final String ARCHITECTURE_NAME = "architecture_name";
	/**标签 ID标识*/
	public static  final String CHOOSE_LABEL_ID = "choose_label_id";
	
	public final static String RECEIVE_TYPE = "receive_type";
	/** 揽件扫描的请求和返回码 */
	public static final int RECEIVE_SCAN_REQUEST_CODE = 1;

	// 这里规定一个值，在点击单个快件照片转单条快件详情时传送。如果在自测评批量拍照时加了多个快件，会重新生成id..跳到详情时填值后面，避免id冲突
	public static final int ADD_VALUE_FLAG = 999;

	/** 修改揽件地址的返回码 */
	public static final int MODIFY_RECEIVE_ADDRESS = 1000;

	/** 选择省市区的返回码 */
	public static final int PROVINCIAL_URBAN_AREA = 1001;

	/** 运费结算成功的返回码 */
	public static final int FREIGHT_SUCCESS = 1002;

	/** 运费测量的返回码 */
	public static final int FREIGHT_MEASURE_FLAG = 998;

	/** 转单保存信息 */
	public static final String TRANSFER_CODE_INFO = "transfer_code_info";

	/**
	 * Unlike most keys here, this one is camelCase; a receiver asking for a snake_case spelling
	 * gets nothing back.
	 */
	public static final String SENDER_INFO = "senderInfo";
	/** 标签跳转新建标签识别符 */
	public static final String IS_NEW_LABEL = "is_new_label";
	/** 跳转标签主界面标签序列 */
	public static final String CHOOSE_LABEL = "choose_label";
	/** 跳转智能标签最近使用固定标签 */
	public static final String IS_ITEM_LABEL = "is_item_label";
	/** 扫描返回码 */
	public static final int GET_COLLECT_CODE = 19;
	/** 批量揽件, 批量查找标签扫单返回code */
	public static final int BIGPEN_SCAN_RESULT = IntentConstant.GET_COLLECT_CODE + 11;

	/** 揽件扫描返回结果码 */
	public static final int GET_COLLECT_CODE_RESULT = 19;

	/** 添加成员界面跳转 */
	public static final int ADD_MEMBER_REQUEST = 2001;

	/**
	 * Pairs with ADD_MEMBER_REQUEST: 2001 goes out with the launch and 2002 is the result value.
	 * Android compares requestCode and resultCode separately, so each only has to differ from the
	 * other codes in its own role.
	 */
	public static final int ADD_MEMBER_REPONSE = 2002;
	/** 选择标签界面跳转 */
	public static final int CHOOSE_LABEL_RESULT = 2000;
	
	/** 新建标签 key*/
	public static final String NEW_LABEL = "new_label";

	public static final String  USED_URL = "send_helper_url";

	/**
	 * Two distinct keys, one per direction, so the outgoing and returning lists never replace each
	 * other in a shared Bundle.
	 */
	public static final String  BIG_DISTRIBUTE_MODEL_LIST_FROM_MAP = "big_distribute_model_list_from_map";
	public static final String  BIG_DISTRIBUTE_MODEL_LIST_TO_MAP = "big_distribute_model_list_to_map";

	public static final String ALIAY_SCAN_FROM_TYPE = "aliay_scan_from_type";// 标识来源
	public static final String RICH_SCAN_FORM_TYPE = "rich_scan_from_type";// 标识来源
	public static final String EXTRA_ORDER_INFO = "extra_order_info";// 扫描到的一票多件信息
	public static final String EXTRA_CHECK_LIST = "extra_check_list";// 扫描选择需要修改的单号列表
	public static final String EXTRA_IS_UPDATE_ORDER_INFO = "extra_is_update_order_info";// 是否更新扫描到的一票多件信息
	public static final String EXTRA_ORDER_OPERATION_FLAG = "extra_order_operation_flag";// 扫描是一票多件还是多单多件
	public static final String EXTRA_RICH_SCAN_ORDER_INFO = "extra_rich_scan_order_info";// 多票多件的订单信息
	public static final String EXTRA_ALIAY_SCAN_ORDER_INFO = "extra_aliay_scan_order_info";// 一票多件的订单信息
	/**
	 * The stored key ends in _ifo, so a hand-typed lookup ending in _info finds no extra; always
	 * read it through this constant.
	 */
	public static final String EXTRA_RICH_SCAN_REAL_NAME_INFO = "extra_rich_scan_real_name_ifo";// 多票多件的实名制信息
	public static final String EXTRA_CUSTOMER_TYPE = "extra_customer_type";// 客户类型：寄件人 or 收件人
	/**
	 * These four keys for selected-customer data are distinct strings, so one Intent can carry a
	 * sender, a receiver and a receiver list at once without any replacing another.
	 */
	public static final String EXTRA_CUSTOMER_INFO = "extra_customer_info";// 选择的客户信息
	public static final String EXTRA_SENDER_CUSTOMER_INFO = "extra_sender_customer_info";// 选择的客户信息
	public static final String EXTRA_RECEIVE_CUSTOMER_INFO = "extra_receive_customer_info";// 选择的客户信息
	public static final String EXTRA_RECEIVE_CUSTOMER_INFO_List = "extra_receive_customer_info_list";// 选择的客户信息
	/**
	 * The capital R makes this key differ from every lower-case key, including
	 * EXTRA_RECEIVE_CUSTOMER_INFO.
	 */
	public static final String EXTRA_RECEIVE_INFO = "extra_Receive_info";
	public static final String EXTRA_PIC_BASE = "extra_pic_base";// 运单图片
	/**
	 * The address-part keys drop the extra_ prefix that their constant names carry. Receivers must
	 * match the bare strings, from province_id through street_name.
	 */
	public static final String EXTRA_PROVINCE_ID = "province_id";// 省份ID
	public static final String EXTRA_PROVINCE_NAME = "province_name";// 省
	public static final String EXTRA_CITY_ID = "city_id";// 市ID
	public static final String EXTRA_CITY_NAME = "city_name";// 市
	public static final String EXTRA_COUNTY_ID = "county_id";// 区ID
	public static final String EXTRA_COUNTY_NAME = "county_name";// 区
	public static final String EXTRA_STREET = "street_name";// 街道
	public static final String MULTIQR_CODE_SCAN_CONTENT = "multiqr_code_scan_content";// 二维码扫描内容
	public static final String EXTRA_MAIL_NO = "extra_mail_no";// 扫描到的单号
	/**
	 * This has the same description as EXTRA_CHECK_LIST but a different key, so a list stored
	 * under one is not visible under the other.
	 */
	public static final String EXTRA_QUERY_CHECK_LIST = "extra_query_check_list";// 扫描选择需要修改的单号列表
	
	public static final String EXTRA_REAL_INFO = "extra_real_info";// 实名制身份证信息
	/**
	 * Not the same string as GlobalConstant.FLAG_REALNAME (flag_real_name versus flag_realname),
	 * so the two never match each other when compared.
	 */
	public static final String FLAG_REAL_NAME = "flag_real_name";

	/** 现金支付 */
	public static final int CASH_PAYMENT = 1003;

	/**
	 * Sender and receiver get separate codes in each role: requests 4001 and 4000, responses 4003
	 * and 4002. None repeats another int code in this class.
	 */
	public static final int ORDER_SENDER_REQUEST_COED = 4001;
	public static final int ORDER_RECEIVE_REQUEST_COED = 4000;
	public static final int ORDER_RECEIVE_RESPONSE_COED = 4002;
	public static final int ORDER_SENDER_RESPONSE_COED = 4003;
	public static final String EXTRA_RECEIVE_TYPE_FLAG = "extra_receive_type_flag";// 保价信息页面标识
	public static final String EXTRA_ABNORMAL_INFO = "extra_abnormal_info";//寄件异常标识
	
	/**
	 * These two flags are separate keys, so a screen reading one never sees a value that was put
	 * under the other.
	 */
	public static final String IS_SHOW_ASYNC_ADDRESS = "is_show_async_address";// 订单管理行政辖区地址判断
	public static final String IS_ASYNC_ADDRESS = "is_async_address";// 同步行政辖区地址判断
	
	/**
	 * These three keys are spelled exactly like their constant names, in upper camel case.
	 */
	public static final String CallPhoneWidgetProvider = "CallPhoneWidgetProvider";
	public static final String MailnoWidgetProvider = "MailnoWidgetProvider";
	public static final String SendSmsWidgetProvider = "SendSmsWidgetProvider";
	public static final String IS_GRID_SIGN = "is_grid_sign";

	/***** 选择标签滚动 ***********/
	public final static String POSITION = "position";
	/***** 批量收件标识地址的位置 ***********/
	public final static String BATCH_RECEIVE_ADDRESS_LIST_POSITION = "batch_receive_address_list_position";
	/***** 批量联系人收件地址信息列表 ***********/
	public final static String BATCH_RECEIVE_ADDRESS_INFO_LIST = "batch_receive_address_info_list";
	
	/**
	 * The key string differs from the constant name; lookups use only the string.
	 */
	public final static String UPDATE_BATCH_RECEIVER_POSITION = "update_batch_receive";
	
	/***** 增加通讯录列表勾选的list ***********/
	public final static String CONTACT_IS_CHECK = "mContactsesIsCheckList";
	
	//异常件反馈
	public final static String ABNORMAL_RECEIVE_DETIL = "abnormal_receive_detil";
	//任务待处理
	public final static String HAS_RECEIVE_DETIL = "has_receive_detil";
	//未领取件
	public final static String NOT_RECEIVE_DETIL = "not_receive_detil";
	/** 快件扫描返回结果码 */
	public static final int RESULT_SCAN = 11;
	/** 返回电子预览任务执行结果码 */
	public static final int RESULT_PRINTER_PREVIEW = 2;
	/** 返回选择支付类型执行结果码 */
	public final static int RESULT_PAY_TYPE = 3;
	/** 单个快件签收任务，子任务请求码 */
	public final static int REQUEST_NOTSIGN_DETAIL = 21;
	/** 单个快件签收任务，子任务返回码 */
	public final static int RESULT_NOTSIGN_DETAIL = 22;
	/** 单个快件签收，跳转模板界面请求码 */
	public final static int REQUEST_SEL_TEMPLATE = 20;
	/** 单个快件签收，跳转模板界面返回码 */
	public final static int RESULT_SEL_TEMPLATE = 20;
	/** 是否打印电子预览 */
	public static final String EXP_PRINT_FLAG = "exp_print_flag";
	/**
	 * Several sign-flow codes share values. 20 is used by REQUEST_SEL_TEMPLATE,
	 * RESULT_SEL_TEMPLATE and RESULT_NOTSIGN, and 21 by REQUEST_NOTSIGN_DETAIL, REQUEST_TO_DETAIL
	 * and RESULT_TO_DETAIL. Equal values cannot be two case labels in one switch, which would not
	 * compile. 100 here shares its value with no other code in this class.
	 */
	public static final int EXP_CONFIRM_SIGN = 100;
	/** 单个快件签收，跳转模板界面默认请求码 */
	public final static int REQUEST_NOTSIGN = 19;
	/** 单个快件签收，跳转模板界面默认返回码 */
	public final static int RESULT_NOTSIGN = 20;
	/** 单个快件签收保存信息 */
	public static final String SIGN_DETAIL_INFO = "sign_detail_info";
	/** 返回到单个快件签收界面请求码 */
	public final static int REQUEST_TO_DETAIL = 21;
	/** 返回到单个快件签收界面执行结果码 */
	public final static int RESULT_TO_DETAIL = 21;
	/** 转单交接详情索取码*/
	public static final String HANDOVER_CODE_INFO = "handover_code_info";
	/** 智能签收*/
	public static final String INTLLIGENT_SIGN = "transfer_code_info";
	/** 返回智能签收界面请求码 */
	public final static int REQUEST_NOTSIGN_MAP = 24;
	/** 返回智能签收界面执行结果码 */
	public final static int REMAP_NOTSIGN_MAP = 24;
	/** 打印机连接任务执行结果请求码 */
	public final static int REQUEST_PRINTER_CONNECT = 17;
	/** 打印机连接结果返回码 */
	public final static int RESULT_PRINTER_CONNECTED = 17;
	/**
	 * 18 differs from the printer request and result codes above, which both use 17, so it can
	 * stand beside either as a separate case label.
	 */
	public final static int PRINTER_CONNECT = 18;
	/** 访问客户信息界面请求码 */
	public final static int REQUEST_CUSTOMER_INFO = 14;
	/** 客户信息界面返回码 */
	public final static int RESULT_CUSTOMER_INFO = 14;
	/** 返回结算可用余额界面请求码 */
	public final static int REQUEST_MY_WALLET = 33;
	/** 返回结算账户余额界面请求码 */
	public final static int RESULT_MY_TAELS = 34;
	/** 返回结算可用货币金额界面请求码 */
	public final static int RESULT_MY_HF = 35;

	/** 地址界面请求码 */
	public final static int REQUEST_ADDRESS = 13;
	/** 地址界面返回码 */
	public final static int RESULT_ADDRESS = 13;
	/** 查询批量揽件界面返回 */
	public final static int RESULT_BATCH_ORDER_RETURN = 22;
	/** 批量揽件顺序查询单号 */
	public final static int REQUEST_BATCH_ORDER_NEXT = 22;
	/** 收件人信息请求码 */
	public final static int REQUEST_RECEIVER_INFO = 15;
	/** 异常件返回码 */
	public final static int RESULT_ABNORMAL = 16;
	/** 选择客户列表 */
	public final static String SELETE_CLIENT_LIST = "seleteClient";
	/** 快件收发件信息界面返回数据码 */
	public final static int RESULT_MAILNO = 1001;

	/** 发件人list 界面请求码 */
	public final static int REQUEST_SENDER_INFO = 16;
	/** 是否联网校验实名制信息 */
	public final static String EXTRA_IS_INTERNAL_VALIDATION = "extra_is_internal_validation";
	/** 快件是否已打印 */
	public final static String EXTRA_IS_PRINTED = "extra_is_printed";
	/** 收发件信息比对界面进入标识 */
	public static final String EXTRA_OPERATION_FLAG = "extra_operation_flag";
	/**
	 * These three keys share one description but are distinct strings, so an id and a model can
	 * travel in the same Intent without overwriting each other.
	 */
	public static final String EXTRA_EXP_MAIN_ID = "extra_exp_main_id";// 多票多件的订单信息
	public static final String EXTRA_EXP_ORDER_ID = "extra_exp_order_id";// 多票多件的订单信息
	public static final String EXTRA_EXP_ORDER_MODEL = "extra_exp_order_model";// 多票多件的订单信息
	/** 是否是分组号*/
	public static final String EXTRA_GROUP_FLAG = "extra_group_flag";//是否是分组号
	/** 客户端标记class为异常件界面 */
	public final static int REQUEST_ELECTRIC_NORMAL_ABNORMAL = 13;
	
	/** 商城界面 */
	public final static int GOOD_INFO = 4005;
	/** 商品详情界面 */
	public final static int GOOD_INFO_DATA_RESULT_CODE = 4006;
	
	/**
	 * The key is spelled identically to the constant name, in upper case.
	 */
	public final static String GOOD_INFO_DATA = "GOOD_INFO_DATA";
	
	/** 实名制请求码 */
	public static final int  REAL_NAME_CODE  = 110;
	
	/**
	 * The key is stored as extra_point_lon, so it pairs with EXTRA_POINT_LAT (extra_point_lat)
	 * rather than following its own constant name. The user coordinates pair EXTRA_USER_LON with
	 * EXTRA_USER_LAT.
	 */
	public static final String  EXTRA_BRANCH_LON ="extra_point_lon";
	
	public static final String  EXTRA_USER_LON  = "extra_user_lon";
	
	public static final String  EXTRA_POINT_LAT  = "extra_point_lat";
	
	public static final String  EXTRA_USER_LAT  = "extra_user_lat";

	public static final String  EXTRA_GROUPS_NUM  = "extra_groups_num";

	/** 基站定位获取城市名称 */
	public final static String LOCATION_CITY_NAME = "location_ctiy_name";

	/**
	 * These three keys travel together to a waybill detail screen as separate extras: the mail
	 * number, the receiver's mobile number and the receiver's name.
	 */
	public static final String SCAN_FOR_WAYBILL_DETAIL_MAIL_NO = "scan_for_waybill_detail_mail_no";
	public static final String SCAN_FOR_WAYBILL_DETAIL_RECIVER_MOBILE = "scan_for_waybill_detail_reciver_mobile";
	public static final String SCAN_FOR_WAYBILL_DETAIL_RECIVER_NAME = "scan_for_waybill_detail_reciver_name";

	/**
	 * A pattern in java.text.SimpleDateFormat letters with no separators. It gives a four-digit
	 * year, then two digits each for month, day, 24-hour hour, minute and second, then three for
	 * milliseconds: 17 characters in all. Because every field is fixed-width, sorting such strings
	 * as text also sorts them by time.
	 */
	public static final String TIME_FORMAT = "yyyyMMddHHmmssSSS";
}
