/*
 * Gives fixed codes for order flags and states, plus a lookup from product type code to its
 * display name.
 */
package com.ralvodex.print.constant;

import java.util.HashMap;
import java.util.Map;

public class OrderConstant {
	/**
	 * @param DispersedBilled
	 *            散单控制 1：代表散单 null或者0：代表不是
	 */
	public final static String DispersedBilled = "1";
	/**
	 * @param ProductTypeArray
	 *            产品类型：特惠：B0,特快：B1，平邮：B2
	 */
	public final static Map<String, String> ProductTypeArray = new HashMap<String, String>();

	static {
		// Filled once when the class loads; the map itself stays modifiable because final only
		// fixes the reference.
		ProductTypeArray.put("B0", "特惠");
		ProductTypeArray.put("B1", "特快");
		ProductTypeArray.put("B2", "平邮");
	}
	/**
	 * @param InterParted
	 *            线上支付 1：代表支持 null或者0：不支持拆单操作
	 */
	public final static String InterParted = "1";

	/**
	 * @param ProtectPrivacied
	 *            收件人隐私保护模式： 1：收件人隐私保护模式 0：不是保护模式，可以直接点拨电话
	 */
	public final static String ProtectPrivacied = "1";
	/**
	 * @param Printed
	 *            是否已打印 1：已经打印过 0：未打印过
	 */
	public final static int Printed = 1;
	/**
	 * @param receiveOrder
	 *            接单状态： 1：已接单 0：未接单
	 */
	public final static int notReceiveOrder = 0;
	/**
	 * Known receive states are 0, 1 and 3; no constant here uses 2.
	 */
	public final static int hasReceiveOrder = 1;
	public final static int offReceiveOrder = 3;
	/**
	 * @param cancel
	 *            是否已经取消提醒：1：有取消提醒 0：无取消提醒
	 */
	public final static int canceled = 1;
	/**
	 * Pairs with canceled to cover both values of the cancel flag.
	 */
	public final static int notCancel = 0;

}
