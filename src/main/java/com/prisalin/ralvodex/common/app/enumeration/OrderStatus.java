/*
 * Names the three pickup states of an order with int codes 0 to 2 and display texts. Lookup by
 * code scans values(), with NotReceive as the default for getType and the empty string as the
 * default for getDes.
 */
package com.prisalin.ralvodex.common.app.enumeration;

/**   
* 订单揽件状态
*/
public enum OrderStatus {

	NotReceive(0, "待揽件"), HasReceive(1, "已揽件"),
	AbReceive(2, "异常揽件");

    private String mDes = "";
    private int mCode;
    OrderStatus(int code,String des) {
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
    public static OrderStatus getType(int code) {
    	// A code outside 0 to 2, for example 3, is reported as NotReceive.
    	for (OrderStatus type : OrderStatus.values()) 
    	{
            if(code == type.getCode())
            {
            	return type;
            }
        }
    	return NotReceive;
    }
    
    /**
     * Same scan as getType, but an unknown code yields the empty string instead of a default.
     */
    public static String getDes(int code) {
    	for (OrderStatus type : OrderStatus.values()) 
    	{
            if(code == type.getCode())
            {
            	return type.getDes();
            }
        }
    	return "";
    }
}
