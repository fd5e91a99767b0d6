/*
 * Maps identity-verification states to the string codes "0" to "3" and their display texts,
 * converting in both directions. Lookups by code or by text fall back to NotCheck when nothing
 * matches, while getDes(code) falls back to an empty string. getDesList returns the texts in
 * declaration order.
 */
package com.prisalin.clddst.common.enumeration;

import com.prisalin.clddst.basecommon.utils.YDPStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员身份认证状态
 */
public enum YDPIdCardStatuesType {
	NotCheck("0", "未认证"),
	WaitApply("1", "审核中,请稍候"), 
	Pass("2", "已通过"),
	Rejected("3", "未通过"), 
	;

	private String mCode = "";
	private String mDes = "";

	private YDPIdCardStatuesType(String code, String des) {
		this.mCode = code;
		this.mDes = des;
	}

	public String getCode() {
		return mCode;
	}

	public String getDes() {
		return mDes;
	}

	public static YDPIdCardStatuesType getTypeByCode(String code) {
		for (YDPIdCardStatuesType entity : YDPIdCardStatuesType.values()) {
			// For example, "2" returns Pass, while "9" matches nothing and falls through to
			// NotCheck.
			if (YDPStringUtils.equals(entity.getCode(), code)) {
				return entity;
			}
		}
		return YDPIdCardStatuesType.NotCheck;
	}

	public static YDPIdCardStatuesType getTypeByDes(String des) {
		for (YDPIdCardStatuesType entity : YDPIdCardStatuesType.values()) {
			if (YDPStringUtils.equals(entity.getDes(), des)) {
				return entity;
			}
		}
		return YDPIdCardStatuesType.NotCheck;
	}

	public static String getDes(String code) {
		for (YDPIdCardStatuesType entity : YDPIdCardStatuesType.values()) {
			if (YDPStringUtils.equals(entity.getCode(), code)) {
				return entity.getDes();
			}
		}
		return "";
	}
	
	/**
	 * Declaration order puts the NotCheck text at index 0 and the Rejected text at index 3, so
	 * each position equals its code digit.
	 */
	public static List<String> getDesList() {
		List<String> desList = new ArrayList<String>();
		for (YDPIdCardStatuesType entity : YDPIdCardStatuesType.values()) {
			desList.add(entity.getDes());
		}
		return desList;
	}
}
