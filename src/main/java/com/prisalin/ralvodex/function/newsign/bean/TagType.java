/*
 * Enumerates the filter tags of the sign list, each pairing a Chinese label with a tag code. Two
 * static checks report which tags show counts and which ones filter locally.
 */
package com.prisalin.ralvodex.function.newsign.bean;

/**
 * 标签枚举类
 */

public enum TagType {
    /**
     * Codes are not unique: ALL, ALL_MARK and YYJ all use an empty code and six tags use 99999, so
     * a code alone cannot select one constant.
     */
    ALL("全部", ""),
    ALL_DL("电联件", "20"),
    ALL_MARK("标签件", ""),
    LLJ("拦截件", "30"),
    YYJ("预约派件", ""),
    DPTP("多票同配", "1501"),
    TK("智橙网", "0801"),
    DF("到付件", "0601"),
    COD("代收货款", "0702"),
    CODVIP("代收货款VIP", "0703"),
    YDD("优递达", "91101"),
    YBD("韵必达", "1004"),
    YXZ("优先转", "1003"),
    YDDPLUS("优递达+", "1101"),
    YXD("韵鲜达", "1401"),
    THJ("退回件", "0101"),
    GDZ("改地址", "0102"),

    WDZT("网点暂停", "0107"),
    YBJ("韵保价","1103"),
    T("淘","2001"),
    QDFH("签单返回", "1701"),
    SANDAN("散单", "1801"),
    ZYKH("重要客户", "1605"),
    CNJZP("精准派", "1803"),
    GWJ("高危件", "2202"),

    PQDL("派前电联", "1604"),
    SHSM("送货上门", "1603"),
    KDG("放快递柜", "1602"),
    DSD("放代收点", "1601"),
    CNYSMD("菜鸟隐私面单", "1104"),
    LENGLIAN("冷链", "1301"),
    TMALL("天猫直送", "99999"),
    TSCPL("特殊产品类", "99999"),
    KHDH("有客户电话", "99999"),
    DKH("大客户", "99999"),
    CND("橙诺达", "99999"),
    TOUSU("投诉", "99999"),

    BAP("备案品", "2501"),
    FBAP("非备案品", "2502"),
    LJBTH("拦截不退回", "0111"),
    ZYZPS("转邮政派送", "2403"),
    YZMQS("验证码签收", "9002"),
    XCYZJ("乡村驿站件", "2406");


    private String mCode = "";
    private String mDes = "";
    /**
     * The label comes first and the code second, in the same order as each constant above.
     */
    TagType(String des, String code) {
        mCode = code;
        mDes = des;
    }
    public String getCode() {
        return mCode;
    }

    public String getDes() {
        return mDes;
    }

    //判断是否具有显示数量的条件
    public static boolean noData(TagType tagType) {
        // Returns true exactly for the six tags whose code is 99999.
        return tagType == TMALL || tagType == TSCPL || tagType == KHDH || tagType == DKH || tagType == CND
                || tagType == TOUSU;
    }

    /**
     * True only for ALL_MARK, LLJ and YYJ; every other tag, ALL included, yields false.
     */
    public static boolean needLocalTag(TagType type) {
        //判断是否需要作为电子面单的二次筛选
        return (type == ALL_MARK || type == LLJ || type == YYJ) && type != ALL;
    }
}
