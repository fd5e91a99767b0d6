/*
 * Pairs each scan or tracking action with a string code and a display text, and translates between
 * them by a linear scan over values(). Both static lookups return the empty string when nothing
 * matches, and the first matching constant in declaration order wins.
 */
package com.prisalin.ralvodex.common.app.enumeration;

import com.prisalin.ralvodex.common.utils.StringUtils;

/**
* 类描述：获取扫描类型
* @ClassName: ActionType
*/
public enum ActionType {
	ACCEPT("ACCEPT","收件扫描"),
	GOT("GOT","揽件扫描"),
	ARRIVAL("ARRIVAL","入中转"),
	DEPARTURE("DEPARTURE","出中转"),
	SENT("SENT","派件中"),
	/**
	 * The code here is "reverse", not the constant's name, so lookups by code must pass "reverse"
	 * to reach this entry.
	 */
	INBOUND("reverse","第三方代收入库"),
	SIGNED("SIGNED","已签收"),
	OUTBOUND("OUTBOUND","第三方代收快递员取出"),
	/**
	 * Code and description are the same string, so getCode("SIGNFAIL") and getDes("SIGNFAIL") both
	 * return "SIGNFAIL".
	 */
	SIGNFAIL("SIGNFAIL","SIGNFAIL"),
	RETURN("RETURN","退回件"),
	ISSUE("ISSUE","问题件"),
	REJECTION("REJECTION","拒收"),
	OTHER("OTHER","其他"),
	OVERSEA_IN("OVERSEA_IN","入库扫描"),
	OVERSEA_OUT("OVERSEA_OUT","出库扫描"),
	CLEARANCE_START("CLEARANCE_START","清关开始"),
	CLEARANCE_FINISH("CLEARANCE_FINISH","清关结束"),
	CLEARANCE_FAIL("CLEARANCE_FAIL","清关失败"),
	OVERSEA_ARRIVAL("OVERSEA_ARRIVAL","干线到达"),
	OVERSEA_DEPARTURE("OVERSEA_DEPARTURE","干线离开"),
	TRANSFER("TRANSFER","转单"),
	;

    private String mCode = "";
    private String mDes = "";
    ActionType(String code,String des) {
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
    * 功能描述:获取描述
    *
    * @param code
    * @return mDes
     */
    public static String getDes(String code) {
    	// Compares against each stored code in turn; for example "SENT" gives "派件中", and an
    	// unlisted code gives the empty string.
    	for (ActionType type : ActionType.values()) 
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
        // Matches on the description text, so getCode("已签收") returns "SIGNED".
        for (ActionType type : ActionType.values()) {
            if (StringUtils.equals(type.getDes(), des)) {
                return type.getCode();
            }
        }
        return "";
    }
    
}
