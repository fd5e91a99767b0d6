/*
 * Holds one new-order record as a mutable bean. The fields under the order-table comment carry
 * sender, recipient, package, printing and monthly-settlement data, and the fields under the
 * scan-table comment carry one scan entry. Every accessor only reads or writes its own field, with
 * no checks or conversion, so callers must parse values such as weight or price themselves. String
 * fields stay null and int fields stay 0 until a setter is called, and those zeros already match
 * the documented meanings, for example an electronic waybill or a scan that has not been uploaded.
 */
package com.prisalin.ralvodex.function.receive.db;

/**
 * 新单数据
 */

public class ReceiveNewModel {
	//order表
	private String mailNo; //运单号
	/**
	 * Kept apart from scanOederId. Nothing in this class keeps the two order ids in step, so
	 * whoever fills the bean must set both when both are needed.
	 */
	private String orderID; //订单号
	private	String sendName; //发件人
	private	String sendTel; //发件人电话
	private	String sendCity; //发件人城市
	private	String sendStreet; //发件人详细地址
	private	String recName; // 收件人
	private	String recTel; // 收件人电话
	private	String recCity; // 收件人城市
	private	String recStreet; // 收件人详细地址
	private String receiver_country;//收货方所在国
	/**
	 * Stored exactly as it is set. The bucketing into 1 day, 1-2 days and 2-3 days is not done
	 * here.
	 */
	private	String sStartTime; //截取时间到 1天内、1-2天、2-3天
	private	String allocTime;
	/**
	 * Held as a String, so it must be compared as text, for example "1".equals(orderType), never
	 * as a number.
	 */
	private	String orderType; //1 －上门揽件新单，2 －电商件新单，3 -增值，4 -揽件拦截，5 -自提件 ,其他（根据后面的产品类型）
	private	String objectName; //包裹名称
	/**
	 * May carry its unit, as in "1.5kg", so the unit has to be stripped before the value is parsed
	 * as a number.
	 */
	private	String weight; //重量 例如1.5kg
	private	String updateTime;//后台更新时间
	/**
	 * A new instance reads 0 here, which the field comment treats as an electronic waybill until
	 * setPrintType is called.
	 */
	private int printType;//打印类型 0 电子面单 1 手写单
	/**
	 * A plain counter with no bound. Nothing in this class increments it, so callers own that
	 * bookkeeping.
	 */
	private int rePrintCount;//重打次数
	private String orderFrom; // 原单来源标识
	private String abnoramlCode;
	//新单对象类型,1代表通用文档类型,2代表服装类型
	private int objectType;
	//额外特殊需求
	private String extraRequirement;
	private String settleMentmodes;
	private String isInterParts;
	private String tagCode;//标签码
	private String real_name_time;//实名时限
	private String price;//金额
	private String cardInfo;//身份证信息
	//showReprint、0/1代表打印快递面单/补打快递
	private int showReprint;

	//     月结相关的字段
	private String isMonthClear;//是否是月结
	private String monthClearId;//月结客户月结卡号

	//订单是否被领取
	private	String grabbillTime;

	/**
	 * Returns null until setGrabbillTime is called, so callers must treat null as not yet set.
	 */
	public String getGrabbillTime() {
		return grabbillTime;
	}

	public void setGrabbillTime(String grabbillTime) {
		this.grabbillTime = grabbillTime;
	}

	public String getIsMonthClear() {
		return isMonthClear;
	}

	public void setIsMonthClear(String isMonthClear) {
		this.isMonthClear = isMonthClear;
	}

	public String getMonthClearId() {
		return monthClearId;
	}

	public void setMonthClearId(String monthClearId) {
		this.monthClearId = monthClearId;
	}

	/**
	 * Backed by the cancel field, which is declared further down among the scan fields. Its
	 * default of 0 is read as the normal state.
	 */
	public int getCancel() {
		return cancel;
	}

	public void setCancel(int cancel) {
		this.cancel = cancel;
	}

	/**
	 * These accessors come before the scanOederId field they use. Java allows this because field
	 * order does not matter to methods.
	 */
	public String getScanOederId() {
		return scanOederId;
	}

	public void setScanOederId(String scanOederId) {
		this.scanOederId = scanOederId;
	}

	//扫描表
	private	String scanOederId;//订单id
	private	String scanMailno;//运单号
	private	String scanCreatTime;//创建时间
	private	String scanUDF1;//描述
	/**
	 * Defaults to 0, meaning not uploaded, so a freshly built scan entry counts as pending until
	 * it is set to 1.
	 */
	private	int scanIsUploaded;//上传状态：0未上传，1已上传
	/**
	 * Shares the bean with the order fields, but its 0/1 meaning applies to the scan entry.
	 */
	private int cancel;//状态 0正常 1不正常
	public String getScanMailno() {
		return scanMailno;
	}

	public void setScanMailno(String scanMailno) {
		this.scanMailno = scanMailno;
	}

	public String getScanCreatTime() {
		return scanCreatTime;
	}

	public void setScanCreatTime(String scanCreatTime) {
		this.scanCreatTime = scanCreatTime;
	}

	public String getScanUDF1() {
		return scanUDF1;
	}

	public void setScanUDF1(String scanUDF1) {
		this.scanUDF1 = scanUDF1;
	}

	public int getScanIsUploaded() {
		return scanIsUploaded;
	}

	public void setScanIsUploaded(int scanIsUploaded) {
		this.scanIsUploaded = scanIsUploaded;
	}

	public String getMailNo() {
		return mailNo;
	}

	public void setMailNo(String mailNo) {
		this.mailNo = mailNo;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}


	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getSendTel() {
		return sendTel;
	}

	public void setSendTel(String sendTel) {
		this.sendTel = sendTel;
	}

	public String getSendCity() {
		return sendCity;
	}

	public void setSendCity(String sendCity) {
		this.sendCity = sendCity;
	}

	public String getSendStreet() {
		return sendStreet;
	}

	public void setSendStreet(String sendStreet) {
		this.sendStreet = sendStreet;
	}

	public String getRecName() {
		return recName;
	}

	public void setRecName(String recName) {
		this.recName = recName;
	}

	public String getRecTel() {
		return recTel;
	}

	public void setRecTel(String recTel) {
		this.recTel = recTel;
	}

	public String getRecCity() {
		return recCity;
	}

	public void setRecCity(String recCity) {
		this.recCity = recCity;
	}

	public String getRecStreet() {
		return recStreet;
	}

	public void setRecStreet(String recStreet) {
		this.recStreet = recStreet;
	}

	public String getReceiver_country() {
		return receiver_country;
	}

	public void setReceiver_country(String receiver_country) {
		this.receiver_country = receiver_country;
	}

	/**
	 * The lowercase s is kept after get and set, so any lookup by accessor name must use
	 * getsStartTime and setsStartTime exactly.
	 */
	public String getsStartTime() {
		return sStartTime;
	}

	public void setsStartTime(String sStartTime) {
		this.sStartTime = sStartTime;
	}

	public String getAllocTime() {
		return allocTime;
	}

	public void setAllocTime(String allocTime) {
		this.allocTime = allocTime;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getPrintType() {
		return printType;
	}

	public void setPrintType(int printType) {
		this.printType = printType;
	}
	public int getRePrintCount() {
		return rePrintCount;
	}

	public void setRePrintCount(int rePrintCount) {
		this.rePrintCount = rePrintCount;
	}

	public String getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}

	public String getAbnoramlCode() {
		return abnoramlCode;
	}

	public void setAbnoramlCode(String abnoramlCode) {
		this.abnoramlCode = abnoramlCode;
	}

	public int getObjectType() {
		return objectType;
	}

	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

	public String getExtraRequirement() {
		return extraRequirement;
	}

	public void setExtraRequirement(String extraRequirement) {
		this.extraRequirement = extraRequirement;
	}

	public String getSettleMentmodes() {
		return settleMentmodes;
	}

	public void setSettleMentmodes(String settleMentmodes) {
		this.settleMentmodes = settleMentmodes;
	}

	public String getIsInterParts() {
		return isInterParts;
	}

	public void setIsInterParts(String isInterParts) {
		this.isInterParts = isInterParts;
	}

	public String getTagCode() {
		return tagCode;
	}

	public void setTagCode(String tagCode) {
		this.tagCode = tagCode;
	}

	public String getReal_name_time() {
		return real_name_time;
	}

	public void setReal_name_time(String real_name_time) {
		this.real_name_time = real_name_time;
	}

	/**
	 * The amount stays a String with no format enforced, so it must be parsed before any
	 * arithmetic.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(String cardInfo) {
		this.cardInfo = cardInfo;
	}

	/**
	 * Selects between printing the waybill (0) and reprinting it (1), as the field comment states.
	 */
	public int getShowReprint() {
		return showReprint;
	}

	public void setShowReprint(int showReprint) {
		this.showReprint = showReprint;
	}
}
