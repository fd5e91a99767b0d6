/*
 * Maps membership-application states to the string codes "0" to "3" and their display texts,
 * converting in both directions. Lookups by code or by text fall back to NotJoin when nothing
 * matches, while getDes(code) falls back to an empty string. getDesList returns the texts in
 * declaration order.
 */
package com.prisalin.clddst.common.enumeration;

import com.prisalin.clddst.basecommon.utils.YDPStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑士状态
 */
public enum YDPKnightStatuesType {
	NotJoin("0", "未加入"),
	WaitApply("1", "申请中"), 
	Pass("2", "已通过"),
	Rejected("3", "未通过"), 
	;

	private String mCode = "";
	private String mDes = "";

	private YDPKnightStatuesType(String code, String des) {
		this.mCode = code;
		this.mDes = des;
	}

	public String getCode() {
		return mCode;
	}

	public String getDes() {
		return mDes;
	}

	public static YDPKnightStatuesType getTypeByCode(String code) {
		for (YDPKnightStatuesType entity : YDPKnightStatuesType.values()) {
			// For example, "1" returns WaitApply, while "7" matches nothing and falls through to
			// NotJoin.
			if (YDPStringUtils.equals(entity.getCode(), code)) {
				return entity;
			}
		}
		return YDPKnightStatuesType.NotJoin;
	}

	public static YDPKnightStatuesType getTypeByDes(String des) {
		for (YDPKnightStatuesType entity : YDPKnightStatuesType.values()) {
			if (YDPStringUtils.equals(entity.getDes(), des)) {
				return entity;
			}
		}
		return YDPKnightStatuesType.NotJoin;
	}

	public static String getDes(String code) {
		for (YDPKnightStatuesType entity : YDPKnightStatuesType.values()) {
			if (YDPStringUtils.equals(entity.getCode(), code)) {
				return entity.getDes();
			}
		}
		return "";
	}
	
	/**
	 * Declaration order puts the NotJoin text at index 0 and the Rejected text at index 3, so each
	 * position equals its code digit.
	 */
	public static List<String> getDesList() {
		List<String> desList = new ArrayList<String>();
		for (YDPKnightStatuesType entity : YDPKnightStatuesType.values()) {
			desList.add(entity.getDes());
		}
		return desList;
	}
}
