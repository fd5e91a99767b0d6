/*
 * Classifies shipped goods into categories with numeric string codes "0" to "10" and display
 * texts. Lookups scan values() in declaration order: getType falls back to QiTa, while getDes and
 * getCode fall back to the empty string. The two list builders return new lists in declaration
 * order, so a position chosen in the description list maps to the same position in the code list.
 */
package com.prisalin.ralvodex.common.app.enumeration;

import com.prisalin.ralvodex.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 物品类型
 * @ClassName: ObjectType
 */
public enum ObjectType {
	/**
	 * Descriptions contain mixed full-width and ASCII commas and brackets, so lookups by text only
	 * match the exact stored string.
	 */
	WenJian("0","文件类"),
	DianZi("1","电子产品类(包括家用电器)"),
	BanGong("2","办公用品类, 服装鞋帽，箱包类"),
	HuaZhuan("3","化妆品，美容产品类"),
	GuiZhong("4","珠宝，手表，眼镜，贵重饰品类"),
	ShiPin("5","食品，保健药品类"),
	GongYi("6","工艺品类(包括瓷器，茶具，烹饪用品)"),
	WanJv("7","玩具乐器类"),
	QiTa("8","其他类型"),
	Articles("9","易碎品"),
	/**
	 * Electrical has its own code "10" even though DianZi's text also names household appliances,
	 * so the two codes stay distinct.
	 */
	Electrical("10","家用电器");

    private String mCode = "";
    private String mDes = "";
    ObjectType(String code,String des) {
    	this.mCode = code;
    	this.mDes = des;
    }
    
    /**
     * 
    * 功能描述:获取code码
    *
    * @return mCode 
     */
    public String getCode() {
        return mCode;
    }
    
    /**
     * 
    * 功能描述:获取描述
    *
    * @return mDes
     */
    public String getDes() {
        return mDes;
    }

    /**
     * 
     * 功能描述:获取类型
     *
     * @param code
     * @return
     */
    public static ObjectType getType(String code) {
    	// An unknown code such as "11" returns QiTa, the "8" entry, so unknown and "8" give the
    	// same result.
    	for (ObjectType type : ObjectType.values()) 
    	{
            if(StringUtils.equals(type.getCode(), code))
            {
            	return type;
            }
        }
    	return QiTa;
    }
    
    /**
     * 
    * 功能描述:获取描述
    *
    * @param code
    * @return mDes
     */
    public static String getDes(String code) {
    	// Returns the empty string, not QiTa's text, for an unknown code.
    	for (ObjectType type : ObjectType.values()) 
    	{
            if(StringUtils.equals(type.getCode(), code))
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
    public static String getCode(String des) {
    	// For example "易碎品" returns "9", while any text not stored exactly returns the empty
    	// string.
    	for (ObjectType type : ObjectType.values()) 
    	{
            if(StringUtils.equals(type.getDes(), des))
            {
            	return type.getCode();
            }
        }
    	return "";
    }

    /**
     * 
    * 功能描述:获取描述数组
    *
    * @return
     */
    public static ArrayList<String> getDesList() {
        // Built in declaration order, matching getCodeList entry by entry.
        ArrayList<String> codeList = new ArrayList<String>();
        ObjectType[] orderStatuses = ObjectType.values();
        for (ObjectType statuse : orderStatuses) {
        	codeList.add(statuse.getDes());
        }
        return codeList;
    }
    
    /**
     * 
    * 功能描述:获取code数组
    *
    * @return
     */
    public static ArrayList<String> getCodeList() {
        ArrayList<String> codeList = new ArrayList<String>();
        ObjectType[] orderStatuses = ObjectType.values();
        for (ObjectType statuse : orderStatuses) {
        	codeList.add(statuse.getCode());
        }
        return codeList;
    }
}
