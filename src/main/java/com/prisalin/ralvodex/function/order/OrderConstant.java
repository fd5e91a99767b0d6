/*
 * Holds shared order constants: flag strings, integer codes for receive, cancel and print states,
 * and a map from product codes to display names.
 */
package com.prisalin.ralvodex.function.order;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单相关常量
 */
public class OrderConstant {
    // 特惠(B0)、特快(B1)、平邮(B2)
    public static final Map<String, String> ProductTypeArray = new HashMap<String, String>();
    /**
     * These flags are compared as the string "1", not as numbers.
     */
    public static final String InterParted = "1";
    public static final String DispersedBilled = "1"; // 散户
    public static final String ProtectPrivacied = "1"; // 保护用户隐私
    /**
     * Receive status codes are 0, 1 and 3; no value 2 is defined here.
     */
    public static final int notReceiveOrder = 0;// 未接单
    public static final int hasReceiveOrder = 1; // 已接单
    public static final int offReceiveOrder = 3; // 已脱单
    public static final int notCancel = 0;// 未取消
    public static final int canceled = 1; // 已取消
    public static final int Printed = 1; // 已打印

    static {
        // Filled once when the class loads, so lookups for "B0", "B1" and "B2" work from first
        // use.
        ProductTypeArray.put("B0", "特惠");
        ProductTypeArray.put("B1", "特快");
        ProductTypeArray.put("B2", "平邮");
    }
}
