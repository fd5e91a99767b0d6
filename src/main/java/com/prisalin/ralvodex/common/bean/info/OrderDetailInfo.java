/*
 * Flat serializable record of one pickup order's waybill, sender, receiver and timing details, all
 * kept as strings except the print type and reprint count.
 */
package com.prisalin.ralvodex.common.bean.info;

import java.io.Serializable;

/**
 *
 * 待揽件历史接单记录Info实体
 *
 */
public class OrderDetailInfo implements Serializable {

	public String orderId;
	public String sStartTime;
	public String WaybillNum;
	public String CreateTime;
	public String EmbracePartsTime;
	public String OrderType;
	public String SendName;
	public String SendCity;
	public String SendStreet;
	public String SendTel;
	public String RecName;
	public String RecCity;
	public String RecStreet;
	public String RecTel;
	public String ObjectName;
	public int printType = 0; // 打印类型：ST（获取修改运单号的用）、CR（获取打印面单数据用，由ST或RP替换）、RP（RepPrint CR减少join运单号）
	public int RePrintCount = 0; // 重打次数
	/**
	 * Weight is kept as text like the other values, so no number format or unit is enforced here.
	 */
	public String UploadTime; // 上传时间
	public String Weight; // 重量


}
