package com.prisalin.ralvodex.common.bean.info;

/**
 * 
 * <p>
 * Description: (开户页面的参数。便于下次开户填写参数用)
 * </p>
 */
public class OpenAccountInfo {
	/**
	 * Static fields stay for the life of the process and are shared by every screen. withDrawDay
	 * reads 0 until it is set.
	 */
	public static String city; // 城市
	public static String province; // 省份
	public static String cardno; // 银行卡卡号
	public static String cardmobile;// 银行卡预留电话号码
	public static String bankid; //银行卡开户信息：例如工商银行等
	public static String idcard; // 身份证号
	public static int withDrawDay;//提现日期
}
