/*
 * Serializable record of one item, with public fields and no methods, so any code may read or
 * write the fields directly. No serialVersionUID is declared, so Java serialization derives one
 * from the class shape. Changing the field list therefore breaks reading instances serialized
 * before the change.
 */
package com.prisalin.ralvodex.function.sign.net;

import java.io.Serializable;

/**
 * 补打贴条派件类
 * 
 */
public class SignDetailInfo implements Serializable {
	public String updateTime;
	public int sendFrequency;
	public String orderID;
	public String userId;
	public String loginAccount;
	
	public String mailNo;
	public String smallNo;
	public String signMode;
	public int specialReq;
	public int status;
	public String qdfh;
	public String virtualNo;
	
	public String tmallTag;
	public String isPhone;
	
	public String tsjTag;
	public String yddBSTag;
	public String yddWYTag;
	public String yzdTag;
	
	public String recName;
	public String recTel;
	public String recCity;
	public String recStreet;
	public String allocTime;
	
	public boolean isDshk;
	
	public boolean isYxd;
	
	public String wphYpdjTag;//维C标签
	public String amount;
	public String createTime;
	public String orderType;
	
	public boolean hasten;// true:为加急
}
