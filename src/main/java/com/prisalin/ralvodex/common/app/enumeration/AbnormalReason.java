/*
 * Maps each reason an order pickup was refused or abandoned to a string code and a display text,
 * and converts between the two by scanning values() in declaration order. Lookups in either
 * direction return the empty string when nothing matches. The two list builders each return a new
 * list in declaration order, so index i of getDesList pairs with index i of getCodeList.
 */
package com.prisalin.ralvodex.common.app.enumeration;

import com.prisalin.ralvodex.common.utils.StringUtils;

import java.util.ArrayList;

public enum AbnormalReason {
	
	/**
	 * 拒收原因
	*/
	ContrabandGoods("1","违禁品"),
	CustomerCancel("2","客户主动取消"),
	CannotContactCustomer("3","客户无法联系上"),
	FreightCanNotBeAgreed("4","运费无法达成一致"),
	/**
	 * The codes skip values ("4" jumps to "9", then "201"), so callers must match on the code
	 * string and never on ordinal or list position.
	 */
	CustomerRepeatOrders("9","客户重复下单"),
	AddressAllocationError("201","揽件地址分配错误");
	
	private String mCode = "";
	private String mDes = "";
	AbnormalReason(String Code,String des) {
    	this.mCode = Code;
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
    * 功能描述:获取描述
    *
    * @param code
    * @return mDes
     */
    public static String getDes(String code) {
    	// An unknown code such as "5" runs through every constant without a match and yields the
    	// empty string.
    	for (AbnormalReason type : AbnormalReason.values()) 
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
    	// The reverse of getDes(String): the text must equal a stored description for its code to
    	// come back, otherwise the result is the empty string.
    	for (AbnormalReason type : AbnormalReason.values()) 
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
        // The list is built fresh on each call, so callers may change it without affecting later
        // calls.
        ArrayList<String> codeList = new ArrayList<String>();
        AbnormalReason[] orderStatuses = AbnormalReason.values();
        for (AbnormalReason statuse : orderStatuses) {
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
        AbnormalReason[] orderStatuses = AbnormalReason.values();
        for (AbnormalReason statuse : orderStatuses) {
        	codeList.add(statuse.getCode());
        }
        return codeList;
    }
}
