/*
 * Maps order stages (awaiting grab, pickup, delivery, finished, abnormal, cancelled) to the string
 * codes "0" to "5" and their display texts. Lookups by code or by text fall back to NotRobOrder
 * when nothing matches, while getDes(code) returns an empty string for an unknown code.
 */
package com.prisalin.clddst.common.enumeration;

import com.prisalin.clddst.basecommon.utils.YDPStringUtils;

import java.util.ArrayList;
import java.util.List;

public enum YDPOrderType {
	
	NotRobOrder("0", "待抢单"),
	NotReceiverOrder("1", "待取单"),
	NotArriveOrder("2", "待送达"),
	FinishedOrder("3","已完成"),
	AbnormalOrder("4","异常单"),
	CancelOrder("5","取消单"),
	;
	private String mCode = "";
	private String mDes = "";

	private YDPOrderType(String code, String des) {
		this.mCode = code;
		this.mDes = des;
	}

	public String getCode() {
		return mCode;
	}

	public String getDes() {
		return mDes;
	}

	public static YDPOrderType getTypeByCode(String code) {
		for (YDPOrderType entity : YDPOrderType.values()) {
			// For example, "3" returns FinishedOrder, while "6" matches nothing and falls through
			// to NotRobOrder.
			if (YDPStringUtils.equals(entity.getCode(), code)) {
				return entity;
			}
		}
		return YDPOrderType.NotRobOrder;
	}

	public static YDPOrderType getTypeByDes(String des) {
		for (YDPOrderType entity : YDPOrderType.values()) {
			if (YDPStringUtils.equals(entity.getDes(), des)) {
				return entity;
			}
		}
		return YDPOrderType.NotRobOrder;
	}

	public static String getDes(String code) {
		for (YDPOrderType entity : YDPOrderType.values()) {
			if (YDPStringUtils.equals(entity.getCode(), code)) {
				return entity.getDes();
			}
		}
		return "";
	}
	
	/**
	 * Texts come out in declaration order, so index 4 holds the AbnormalOrder text, matching code
	 * "4".
	 */
	public static List<String> getDesList() {
		List<String> desList = new ArrayList<String>();
		for (YDPOrderType entity : YDPOrderType.values()) {
			desList.add(entity.getDes());
		}
		return desList;
	}
}
