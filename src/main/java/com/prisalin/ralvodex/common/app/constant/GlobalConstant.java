/*
 * Holds two kinds of members: static final constants, which the compiler copies into every class
 * that reads them, and plain mutable statics. The mutable ones (head bitmap, account id, flags,
 * settlement sums) form one process-wide store. Any code can overwrite them at any time, they have
 * no synchronization, and they return to their initial values whenever the process restarts.
 */
package com.prisalin.ralvodex.common.app.constant;

import android.graphics.Bitmap;

public class GlobalConstant {
	/**
	 * Holds a Bitmap for the whole process; the bitmap stays reachable and cannot be
	 * garbage-collected until this field is cleared or overwritten.
	 */
	public static Bitmap headBitmap;
	public static String ACCOUNTID = "";
	// 微信AppId
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public final static String LOCATION_BAIDU = "location_baidu";
	public final static String GPS_LOCATION_BAIDU = "gps_location_baidu";
	public final static String GPS_LOCATION_ADDRESS_BAI_DU = "gps_location_address_bai_du";
	public final static String ORDER_TYPE = "订单类型";
	public final static String EXPRESS_TYPE = "快件类型";
	public final static String OPERATION_TYPE = "operationType";
	public static final String DEFAULT_ORDER_LIST_REQUEST_TIME = "2015-01-01 14:02:22";

	public final static String TYPE_SENDER = "type_sender";
	public final static String TYPE_RECEIVER = "type_receiver";

	/** 下载或者更新apk过程中wifi未打开 下拦截时间 */
	public final static int DOWNDLOAD_INTERCEPT_TIME = 1 * 60 * 60 * 1000;

	/** 只有揽件的时候才有揽件的时长限制 */
	public static boolean ISOPEN = false;

	public final static String AB_RECEIVE_FROM_HAD_PRINTED = "ab_receive_from_had_printed";

	/** 平板大件分拣 */
	public final static int MSG_SHOW_BLOCK_DATA = 100;

	// 不保存功能
	public final static String NOT_SAVE_SENDER = "not_save_sender";

	public final static String NOT_SAVE_RECEIVER = "not_save_receiver";
	public final static int CAMERA_CODE = 106;
	/**
	 * Not final, unlike the constants around it, so its initial value can be replaced at runtime
	 * and every later reader sees the replacement.
	 */
	public static String APPID = "ralvodex";
	// 收派员手机最大称重
	public final static int WEIGHT_MAX = 60;
	// 收派员手机最大运费
	public final static int FREIGHT_MAX = 1500;
	// 实名制
	public final static String FLAG_REALNAME = "flag_realname";
	// 自增
	public final static String FLAG_ADD = "flag_add";
	// 电子订单
	public final static String FLAG_ELECTRIC_ORDER = "flag_electric_order";
	// 手动录入普通订单
	public final static String FLAG_NORMAL_ORDER = "flag_normal_order";
	// 异常件反馈
	public final static String FLAG_ABNORMAL_FEEDBACK = "flag_abnormal_feedback";
	// 修改普通订单
	public final static String FLAG_MODIFY = "flag_modify";
	/** 应收合计 */
	public static double SETTLEMENT_MONEY = 0.0;
	/** 应收明细 */
	public static double UNSETTLEMENT_MONEY = 0.0;
}
