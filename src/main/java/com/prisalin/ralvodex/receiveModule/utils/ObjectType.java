/*
 * Enum of goods categories, each pairing a numeric code string with a display description, with
 * lookups in both directions and lists for pickers. Lookups scan values() in declaration order and
 * return the first match.
 */
package com.prisalin.ralvodex.receiveModule.utils;

import com.prisalin.ralvodex.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 货物类型枚举
 *
 */

public enum ObjectType {

        WenJian("0", "文件类"),//文件类
        DianZi("1", "电子产品类(包括家用电器)"),//电子产品类
        BanGong("2", "办公用品类, 服装鞋帽，箱包类"),//办公用品类
        HuaZhuan("3", "化妆品，美容产品类"),//化妆品
        GuiZhong("4", "珠宝，手表，眼镜，贵重饰品类"),//珠宝
        ShiPin("5", "食品，保健药品类"),//食品
        GongYi("6", "工艺品类(包括瓷器，茶具，烹饪用品)"),//工艺品
        WanJv("7", "玩具乐器类"),//玩具
        QiTa("8", "其他类型"),//其他
        Articles("9", "易碎品"),//易碎品
        Electrical("10", "家用电器");

        private String mCode = "";
        private String mDes = "";

        ObjectType(String code, String des){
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
         * An unmatched code falls back to QiTa ("8") instead of null, so callers cannot tell an
         * unknown code from the "other" category.
         */
        public static ObjectType getType(String code){
            for(ObjectType type: ObjectType.values()){
                if(StringUtils.equals(type.getCode(), code))
                    return type;
            }
            return  QiTa;
        }

        /**
         * Unlike getType, an unknown code yields an empty string here.
         */
        public  static String getDes(String code) {
            for(ObjectType type: ObjectType.values()){
                if(StringUtils.equals(type.getCode(), code))
                    return type.getDes();
            }
            return "";
        }

        public static String getCode(String des){
            for(ObjectType type : ObjectType.values()){
                if(StringUtils.equals(type.getDes(),des))
                    return type.getCode();
            }
            return "";
        }

        /**
         * Entries follow declaration order, so index i here matches index i of getCodeList; a
         * picker position can be turned into a code that way.
         */
        public static ArrayList<String> getDesList(){
            ArrayList<String> desList = new ArrayList<>();
            for(ObjectType type : ObjectType.values()){
                desList.add(type.getDes());
            }
            return desList;
        }

        public static ArrayList<String> getCodeList(){
            ArrayList<String> codeList = new ArrayList<>();
            for(ObjectType type : ObjectType.values()){
                codeList.add(type.getCode());
            }
            return codeList;
        }
}
