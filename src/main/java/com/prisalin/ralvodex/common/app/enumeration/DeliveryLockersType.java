/*
 * Enumerates smart parcel-locker brands, each with a numeric string code and a display name.
 * Lookups scan values() in declaration order. getType falls back to EPost for an unknown code,
 * while getDes and getCode fall back to the empty string. The list builders return new lists in
 * declaration order, so index i of getDesList pairs with index i of getCodeList.
 */
package com.prisalin.ralvodex.common.app.enumeration;

import com.prisalin.ralvodex.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * title: 智能快递柜类型
 */
public enum DeliveryLockersType {

	EPost("1", "E邮站快递柜"), Sposter("2", "速递易快递柜"), HangZhou("3", "杭州快柜（货到了）"), RRSLJ("4",
			"日日顺乐家快递柜"), AJ("5", "安杰快递柜"), Fscbox("6", "丰巢快递柜"), FY("7","富有（收件宝）快递柜"),
			XMNX("8","厦门鸟箱快递柜"),LZ("9","乐栈快递柜"),GGHZ("10","格格货栈快递柜"),PSMF("11","派速魔方快递柜"), JLB("12","近邻宝快递柜"),
			/**
			 * Other uses code "13", so any new brand added before it must take a code that is not
			 * already used.
			 */
			Other("13", "其他快递柜");

	private String mCode = "";
	private String mDes = "";

	DeliveryLockersType(String code, String des) {
		this.mCode = code;
		this.mDes = des;
	}

	/**
	 * 功能描述:获取code码
	 * 
	 * @return mCode
	 */
	public String getCode() {
		return mCode;
	}

	/**
	 * 功能描述:获取描述
	 * 
	 * @return mDes
	 */
	public String getDes() {
		return mDes;
	}

	/**
	 * 功能描述:获取类型
	 * 
	 * @param code
	 * @return
	 * 
	 */
	public static DeliveryLockersType getType(String code) {
		// An unknown code such as "99" returns EPost, so a caller cannot tell an unknown code from
		// a real "1" by the result alone.
		for (DeliveryLockersType type : DeliveryLockersType.values()) {
			if (StringUtils.equals(type.getCode(), code)) {
				return type;
			}
		}
		return EPost;
	}

	/**
	 * 功能描述:获取描述
	 * 
	 * @param code
	 * @return mDes
	 */
	public static String getDes(String code) {
		// Unlike getType, this has no default constant and returns the empty string for an unknown
		// code.
		for (DeliveryLockersType type : DeliveryLockersType.values()) {
			if (StringUtils.equals(type.getCode(), code)) {
				return type.getDes();
			}
		}
		return "";
	}

	/**
	 * 功能描述:获取code
	 * 
	 * @param des
	 * @return
	 */
	public static String getCode(String des) {
		// The name must equal a stored description in full; for example "丰巢快递柜" returns "6".
		for (DeliveryLockersType type : DeliveryLockersType.values()) {
			if (StringUtils.equals(type.getDes(), des)) {
				return type.getCode();
			}
		}
		return "";
	}

	/**
	 * 功能描述:获取描述数组
	 * 
	 * @return
	 */
	public static ArrayList<String> getDesList() {
		// Holds descriptions despite the variable name, in the same order as getCodeList.
		ArrayList<String> codeList = new ArrayList<String>();
		DeliveryLockersType[] orderStatuses = DeliveryLockersType.values();
		for (DeliveryLockersType statuse : orderStatuses) {
			codeList.add(statuse.getDes());
		}
		return codeList;
	}

	/**
	 * 功能描述:获取code数组
	 * 
	 * @return
	 */
	public static ArrayList<String> getCodeList() {
		ArrayList<String> codeList = new ArrayList<String>();
		DeliveryLockersType[] orderStatuses = DeliveryLockersType.values();
		for (DeliveryLockersType statuse : orderStatuses) {
			codeList.add(statuse.getCode());
		}
		return codeList;
	}
}
