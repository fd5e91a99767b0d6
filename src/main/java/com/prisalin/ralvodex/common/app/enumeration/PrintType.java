/*
 * Distinguishes the two paper types used for printing waybills, with int codes 0 and 1. getType
 * falls back to a default constant, while getDes returns the empty string for an unknown code.
 */
package com.prisalin.ralvodex.common.app.enumeration;

/**
 * 打印纸类型：电子面单和普通面单
 * @ClassName: PrintType 
 */
public enum PrintType {

	ElectricOrderPrint(0, "电子面单"), NormalOrderPrint(1, "普通面单");

    private String mDes = "";
    private int mCode;
    PrintType(int code,String des) {
    	this.mCode = code;
    	this.mDes = des;
    }
    
    /**
     * 
    * 功能描述:获取code码
    *
    * @return mCode 
     */
    public int getCode() {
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
    public static PrintType getType(int code) {
    	// An unknown code such as 2 returns NormalOrderPrint, the same result as code 1.
    	for (PrintType type : PrintType.values()) 
    	{
            if(code == type.getCode())
            {
            	return type;
            }
        }
    	return NormalOrderPrint;
    }
    
    /**
     * Returns the empty string instead of a default description when the code is neither 0 nor 1.
     */
    public static String getDes(int code) {
    	for (PrintType type : PrintType.values()) 
    	{
            if(code == type.getCode())
            {
            	return type.getDes();
            }
        }
    	return "";
    }
}
