package com.prisalin.ralvodex.receiveModule.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单产品类型代码与显示名称
 */
public class ProductType {
    private static final Map<String, String> DES = new HashMap<>();

    static {
        DES.put("1", "标准件");
        DES.put("TK", "特快");
        DES.put("100", "特快");
        DES.put("9", "VIP尊享寄件");
        DES.put("YX", "优享");
        DES.put("TJ", "当日达");
        DES.put("KJ", "当日达");
        DES.put("TC", "次日达");
        DES.put("KC", "次日达");
        DES.put("TH", "隔日达");
        DES.put("KH", "隔日达");
    }

    /**
     * 产品类型代码对应的名称，未知或为空时为标准件
     */
    public static String getDes(String productType) {
        if (TextUtils.isEmpty(productType) || !DES.containsKey(productType)) {
            return "标准件";
        }
        return DES.get(productType);
    }
}
