/*
 * Enum of waybill types, each pairing a code with a display description. Several codes share one
 * description: five for 代收货款, two for 保价单 and three for 到付单. Description-to-code lookups are
 * therefore many-to-one and return the first declared entry. Codes that differ only in case, such
 * as "cod" and "COD", are separate entries. Lookups scan values() in declaration order.
 */
package com.prisalin.ralvodex.receiveModule.utils;

import com.prisalin.ralvodex.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 快递单类型
 */

public enum OrderType {
        PuTong("pt", "普通单"),//普通单
        XianXia("bland", "线下单"),//线下单
        COD("cod", "代收货款"),//代收货款
        COD1("cod1", "代收货款"),
        COD2("cod2", "代收货款"),
        COD3("COD", "代收货款"),
        COD4("order", "代收货款"),
        XianShi("limit", "限时单"),//限时单
        BaoZhang("ensure", "保障单"),//保障单
        NiXiang("reverse", "逆向单"),//逆向单
        OTO("oto", "OTO"),
        o2o("o2o", "o2o"),
        BaoJia("insured", "保价单"),//保价单
        BaoJia1("INSURED", "保价单"),//保价单
        DaoFu("topay", "到付单"),//到付单
        DaoFu1("df", "到付单"),//到付单
        DaoFu2("DF", "到付单"),//到付单
        Other("other", "其他"),//其他
        CaiNao("cn_oto", "菜鸟O2O"),//菜鸟
        BaoDan("warranty", "保单"),//保单
        International("international","国际散单");

        private String mCode = "";
        private String mDes = "";

        OrderType(String code, String des){
            mCode = code;
            mDes = des;
        }

        public String getCode(){
            return mCode;
        }

        public String getDes(){
            return mDes;
        }

        /**
         * Despite the parameter name, the argument is compared with each trimmed description, not
         * with the code. "" gives PuTong, and anything unmatched gives Other.
         */
        public static OrderType getType(String code){
            if(("").equals(code)){
                return PuTong;
            }else {
                for (OrderType type: OrderType.values()){
                    if (StringUtils.equals(type.getDes().toString().trim(), code))
                        return type;
                }
            }
            return  Other;
        }

        public  static String getDes(String code) {
            for(OrderType type: OrderType.values()){
                // This check succeeds on the first iteration, so "", "common" and "pt" always map
                // to 普通单 before any code is compared. Otherwise an exact code match is needed, and
                // a miss returns "".
                if (("").equals(code) || ("common").equals(code) || ("pt").equals(code)){
                    return PuTong.getDes();
                }else {
                    if (StringUtils.equals(type.getCode(), code))
                        return type.getDes();
                }
            }
            return "";
        }

        /**
         * Example: "到付单" returns "topay", never "df" or "DF", because DaoFu is declared first.
         */
        public static String getCode(String des){
            for(OrderType type : OrderType.values()){
                if(StringUtils.equals(type.getDes(),des))
                    return type.getCode();
            }
            return "";
        }

        public static ArrayList<String> getDesList(){
            // Repeats a shared description once per entry; index i still matches index i of
            // getCodeList.
            ArrayList<String> desList = new ArrayList<>();
            for(OrderType type : OrderType.values()){
                desList.add(type.getDes());
            }
            return desList;
        }

        /**
         * for Site upload package to receive the spinner data
         */
        public static ArrayList<String> getSiteReceiveDesList(){
            // Fixed subset in a set order, independent of declaration order. Each listed entry is
            // the first one declared with its description, so getCode on a chosen item returns
            // that entry's own code, e.g. 保价单 gives "insured".
            ArrayList<String> desList = new ArrayList<>();
            desList.add(PuTong.getDes());
            desList.add(o2o.getDes());
            desList.add(XianXia.getDes());
            desList.add(XianShi.getDes());
            desList.add(BaoZhang.getDes());
            desList.add(OTO.getDes());
            desList.add(BaoJia.getDes());
            desList.add(DaoFu.getDes());
            desList.add(CaiNao.getDes());
            desList.add(BaoDan.getDes());
            return desList;
        }

        public static ArrayList<String> getCodeList(){
            // Holds every code, including case variants, in declaration order.
            ArrayList<String> codeList = new ArrayList<>();
            for(OrderType type : OrderType.values()){
                codeList.add(type.getCode());
            }
            return codeList;
        }
}
