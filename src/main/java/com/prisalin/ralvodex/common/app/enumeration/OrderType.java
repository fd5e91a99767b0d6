/*
 * Maps order-type codes to Chinese display texts. Several codes share one text, so converting code
 * to text loses information and converting text to code returns the first declared match. getType
 * and getDes treat empty input as an ordinary order. The static list builders give the full
 * description list, a fixed subset shown on the site pickup screen, and the code list.
 */
package com.prisalin.ralvodex.common.app.enumeration;

import com.prisalin.ralvodex.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 订单类型枚举
 * @ClassName: OrderType
 */
public enum OrderType
{

    /**
     * Descriptions repeat: five constants read "代收货款", two read "保价单" and three read "到付单", so
     * getCode("代收货款") always returns "cod" and getType("到付单") always returns DaoFu.
     */
    PuTong("pt", "普通单"), XianXia("bland", "线下单"), COD("cod", "代收货款"), COD1("cod1", "代收货款"), COD2("cod2", "代收货款"), COD3("COD", "代收货款"), COD4("order", "代收货款"), XianShi("limit", "限时单"), BaoZhang(
            "ensure", "保障单"), NiXiang("reverse", "逆向单"), OTO("oto", "OTO"), o2o("o2o", "o2o"), BaoJia("insured", "保价单"), BaoJia1("INSURED", "保价单"), DaoFu(
            "topay", "到付单"), DaoFu1("df", "到付单"), DaoFu2("DF", "到付单"), Other("other", "其他"), CaiNao("cn_oto", "菜鸟O2O"), BaoDan("warranty", "保单"),International("international","国际散单");

    private String mCode = "";
    private String mDes = "";

    OrderType(String code, String des)
    {
        this.mCode = code;
        this.mDes = des;
    }

    /**
     * 功能描述:获取code码
     * 
     * @return mCode
     */
    public String getCode()
    {
        return mCode;
    }

    /**
     * 功能描述:获取描述
     * 
     * @return mDes
     */
    public String getDes()
    {
        return mDes;
    }

    /**
     * 功能描述:根据描述获取类型
     * 
     * @param des
     * @return
     */
    public static OrderType getType(String des)
    {
        // Looks up by description text, not by code. The empty string short-circuits to PuTong
        // before the scan.
        if ("".equals(des))
        {
            return PuTong;
        }
        for (OrderType type : OrderType.values())
        {
            // Only the stored description is trimmed, so padding in the argument still prevents a
            // match and leads to Other.
            if (StringUtils.equals(type.getDes().toString().trim(), des))
            { return type; }
        }
        // Any unmatched text, for example "abc", returns Other.
        return Other;
    }

    /**
     * 功能描述:获取描述
     * 
     * @param code
     * @return mDes
     */
    public static String getDes(String code)
    {
        for (OrderType type : OrderType.values())
        {
            // This test sits inside the loop but returns on the first pass, so "" and "common"
            // both give PuTong's text even though no constant has the code "common".
            if ("".equals(code) || "common".equals(code))
            {
                return PuTong.getDes();
            }
            // Several codes give the same text; for example "cod", "cod2" and "COD" all return
            // "代收货款".
            if (StringUtils.equals(type.getCode(), code))
            {
                return type.getDes();
            }
        }
        return "";
    }

    /**
     * 
     * 功能描述:获取code
     * 
     * @param des
     * @return
     */
    public static String getCode(String des)
    {
        // Returns the first constant whose text matches, so "到付单" gives "topay" and never "df" or
        // "DF".
        for (OrderType type : OrderType.values())
        {
            if (StringUtils.equals(type.getDes(), des))
            {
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
    public static ArrayList< String > getDesList()
    {
        // Repeated descriptions appear once per constant, so this list contains duplicates such as
        // "代收货款" five times.
        ArrayList< String > codeList = new ArrayList< String >();
        OrderType[] orderStatuses = OrderType.values();
        for (OrderType statuse : orderStatuses)
        {
            codeList.add(statuse.getDes());
        }
        return codeList;
    }

    /**
     * 功能描述： 站点揽件界面的订单类型
     * @return
     */
    public static ArrayList< String > getSiteReceiveDesList()
    {
        // A fixed subset in display order. International, the COD family and the duplicate insured
        // and to-pay entries are left out, and each text appears once.
        ArrayList< String > codeList = new ArrayList< String >();
        codeList.add(PuTong.getDes());
        codeList.add(o2o.getDes());
        codeList.add(XianXia.getDes());
        codeList.add(XianShi.getDes());
        codeList.add(BaoZhang.getDes());
        codeList.add(OTO.getDes());
        codeList.add(BaoJia.getDes());
        codeList.add(DaoFu.getDes());
        //菜鸟的订单类型
        codeList.add(CaiNao.getDes());
        codeList.add(BaoDan.getDes());
        return codeList;
    }

    /**
     * 功能描述:获取code数组
     * 
     * @return
     */
    public static ArrayList< String > getCodeList()
    {
        // Lists every code in declaration order, including the differently cased pairs such as
        // "df" and "DF".
        ArrayList< String > codeList = new ArrayList< String >();
        OrderType[] orderStatuses = OrderType.values();
        for (OrderType statuse : orderStatuses)
        {
            codeList.add(statuse.getCode());
        }
        return codeList;
    }
}
