/*
 * Names three scan kinds with fixed int codes and display texts. The codes are sparse and not in
 * declaration order, so lookups must match on the code value.
 */
package com.prisalin.ralvodex.common.app.enumeration;

/**
* 类描述：获取扫描类型
* @ClassName: ScanType
*/
public enum ScanType {

	ReceiveScan(14, "揽件扫描"), SignScan(10, "签收扫描"), DistributeScan(24, "分发扫描") ;

    private String mDes = "";
    private int mCode;
    ScanType(int code,String des) {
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
    public static ScanType getType(int code) {
    	// Any code other than 14, 10 or 24, for example 0, returns ReceiveScan, the same as code
    	// 14.
    	for (ScanType type : ScanType.values()) 
    	{
            if(code == type.getCode())
            {
            	return type;
            }
        }
    	return ReceiveScan;
    }
    
    /**
     * Returns the empty string rather than ReceiveScan's text when the code is not one of 14, 10
     * or 24.
     */
    public static String getDes(int code) {
    	for (ScanType type : ScanType.values()) 
    	{
            if(code == type.getCode())
            {
            	return type.getDes();
            }
        }
    	return "";
    }
}
