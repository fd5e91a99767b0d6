/*
 * Holds shared string keys and flags plus a few mutable static fields that any code in the process
 * can read and change.
 */
package com.ralvodex.print.constant;

public class GlobalConstant {
	/**
	 * 60 * 60 * 1000 gives 3,600,000 milliseconds, one hour.
	 */
	public static final int DOWNDLOAD_INTERCEPT_TIME = 60 * 60 * 1000;// 时间差在
																		// 该时间内为新下载点
	public static final String DEFAULT_ORDER_LIST_REQUEST_TIME = "2015-01-01 14:02:22";
	public static final String GPS_LOCATION_BAIDU = "gps_location_baidu";// 百度经纬度；
	/**
	 * Not final, so it works as process-wide shared state starting at 0; the same applies to
	 * APPID, ACCOUNTID, the two money totals and ISOPEN, which starts false.
	 */
	public static int NOTUPLOADCOUNT = 0;
	public static final String NOT_SAVE_RECEIVER = "not_save_receiver";
	public static final String NOT_SAVE_SENDER = "not_save_sender";
	public static final String TYPE_RECEIVER = "type_receiver";
	public static final String TYPE_SENDER = "type_sender";

	public static final int MSG_SHOW_BLOCK_DATA = 100;

	public static String APPID = "ralvodex";
	public static String ACCOUNTID = "";

	public static double UNSETTLEMENT_MONEY = 0.0;
	public static double SETTLEMENT_MONEY = 0.0;

	public static boolean ISOPEN;
	public static final String FLAG_ABNORMAL_FEEDBACK = "flag_abnormal_feedback";
	public static final String FLAG_NORMAL_ORDER = "flag_normal_order";
	public static final String FLAG_ELECTRIC_ORDER = "flag_electric_order";
	public static final String FLAG_MODIFY = "flag_modify";
	public static final String FLAG_ADD = "flag_add";
	public static final String FLAG_REALNAME = "flag_realname";
	public static final String AB_RECEIVE_FROM_HAD_PRINTED= "ab_receive_from_had_printed";
}
