/*
 * A mutable data holder for the values of one printed order. Its fields are mostly strings, plus a
 * few boolean flags, one int counter and one PrintSheetCommandInfo reference, and each is exposed
 * through a plain getter and setter pair. No accessor validates, parses, trims, formats or derives
 * anything, so the text a caller stores is the exact text later read back. Fields start as Java
 * defaults (null, false or 0) and stay that way until some caller sets them, so every reader has
 * to expect null for any field that was never filled in. The usual use is to fill the object
 * through its setters first and read it afterwards.
 */
package com.ralvodex.print.info;

/**
 * The class declares no constructor, so only the implicit no-argument constructor exists and every
 * field begins at its default. There is no equals or hashCode override, so two instances holding
 * the same values still compare as different objects.
 */
public class OrderPrintInfo {

	/**
	 * The capitalized fields in this block are set by setters whose parameters differ from the
	 * field name only in letter case. Those setters assign without "this." and rely on Java
	 * treating the two names as distinct. If a parameter were renamed to match its field exactly,
	 * the assignment would write the parameter to itself and the field would stay null.
	 */
	private String SenderName;
	private String SenderPhone;
	private String SenderMobile;
	private String Sender_recOfAddress;
	private String Sender_sendAddress;
	private String ReceiverName;
	private String ReceiverPhone;
	private String ReceiverMobile;
	private String Receiver_recOfAddress;
	private String Receiver_sendAddress;
	/**
	 * Weight, like price and volume, is kept as a String. No number is parsed or checked here, so
	 * the unit and decimal format are whatever the caller supplies, and an empty or non-numeric
	 * value is stored without complaint.
	 */
	private String Weight;
	/**
	 * Ordertype and order_type are two independent fields with their own accessors. Setting one
	 * leaves the other untouched, so code must read the same field that its producer wrote.
	 */
	private String Ordertype;
	private String Mailno;// 运单号
	/**
	 * PrintDate, PrintTime and the lowercase time field are separate strings. None of them is
	 * filled from the clock here; each stays null until its setter is called.
	 */
	private String PrintDate;
	private String PrintTime;
	private String sender_company;// 寄件人公司
	private String receiver_company;// 收件人公司
	private String time;// 当前时间
	private String qrcode;// 二维码
	private String mailno_barcode;// 运单号条形码
	private String lattice_mouth_no;// 格口号
	private String cus_area1;
	private String cus_area2;
	/**
	 * sender_address is kept separately from Sender_recOfAddress and Sender_sendAddress. Writing
	 * any one of these three does not change the other two.
	 */
	private String sender_address;
	private String num_now;// 库存量
	/**
	 * Start_address and start_site carry the same trailing comment but are distinct fields with
	 * distinct accessors. A value set through setStart_address is not visible through
	 * getStart_site, and the reverse is also true.
	 */
	private String Start_address;// 始发地城市
	private String receiverTransformCenter;
	private String senderTransformCenter;
	private String end_site;// 目的地城市
	private String start_site;// 始发地城市
	private String barcodenum;// 条形码
	private String subShipId;// 运单子单条码
	private String order_type;
	private String size;
	private String object_name;// 托寄物名称
	private String delivery_way;// 配送方式
	private String case_number;// 包件单号
	private String packaging; // 包装
	private String Insurance_amount; // 保险金额
	private String daofu_freight; // 到付运费
	private String huidan_freight; // 回单运费
	private String daishou_freight; // 代收运费
	private String midFirstCode;
	private String midSecondCode;
	private String midThirdCode;
	private String selectpack;
	/**
	 * This is a primitive boolean, so it reads false until set and cannot express an unknown state
	 * the way the String fields can with null.
	 */
	private boolean is_guo_guo;
	private String receiver_country; // 国家
	private String product_type;
	private String tagCode; // 标签编号
	private String price;
	private String volume;
	

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTagCode() {
		return tagCode;
	}

	public void setTagCode(String tagCode) {
		this.tagCode = tagCode;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getReceiver_country() {
		return receiver_country;
	}

	public void setReceiver_country(String receiver_country) {
		this.receiver_country = receiver_country;
	}

	/**
	 * The getter is named is_guo_guo while the setter is setIs_guo_guo. Any code that finds
	 * accessors by name has to use these exact spellings.
	 */
	public boolean is_guo_guo() {
		return is_guo_guo;
	}

	public void setIs_guo_guo(boolean is_guo_guo) {
		this.is_guo_guo = is_guo_guo;
	}

	public String getMidFirstCode() {
		return midFirstCode;
	}

	public void setMidFirstCode(String midFirstCode) {
		this.midFirstCode = midFirstCode;
	}

	public String getMidSecondCode() {
		return midSecondCode;
	}

	public void setMidSecondCode(String midSecondCode) {
		this.midSecondCode = midSecondCode;
	}

	public String getMidThirdCode() {
		return midThirdCode;
	}

	public void setMidThirdCode(String midThirdCode) {
		this.midThirdCode = midThirdCode;
	}

	public String getEnd_site() {
		return end_site;
	}

	public void setEnd_site(String end_site) {
		this.end_site = end_site;
	}

	public String getSenderTransformCenter() {
		return senderTransformCenter;
	}

	public void setSenderTransformCenter(String senderTransformCenter) {
		this.senderTransformCenter = senderTransformCenter;
	}

	public String getReceiverTransformCenter() {
		return receiverTransformCenter;
	}

	public void setReceiverTransformCenter(String receiverTransformCenter) {
		this.receiverTransformCenter = receiverTransformCenter;
	}

	public String getSubShipId() {
		return subShipId;
	}

	public void setSubShipId(String subShipId) {
		this.subShipId = subShipId;
	}

	public String getBarcodenum() {
		return barcodenum;
	}

	public void setBarcodenum(String barcodenum) {
		this.barcodenum = barcodenum;
	}

	public String getStart_address() {
		return Start_address;
	}

	public void setStart_address(String start_address) {
		// No "this." is used here because the parameter start_address differs from the field
		// Start_address only by the case of its first letter.
		Start_address = start_address;
	}

	public String getNum_now() {
		return num_now;
	}

	public void setNum_now(String num_now) {
		this.num_now = num_now;
	}

	public String getReceiverName() {
		return ReceiverName;
	}

	public void setReceiverName(String receiverName) {
		ReceiverName = receiverName;
	}

	public String getStart_site() {
		return start_site;
	}

	public void setStart_site(String start_site) {
		this.start_site = start_site;
	}

	public String getReceiverPhone() {
		return ReceiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		ReceiverPhone = receiverPhone;
	}

	public String getReceiverMobile() {
		return ReceiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		ReceiverMobile = receiverMobile;
	}

	public String getReceiver_recOfAddress() {
		return Receiver_recOfAddress;
	}

	public void setReceiver_recOfAddress(String receiver_recOfAddress) {
		Receiver_recOfAddress = receiver_recOfAddress;
	}

	public String getSenderName() {
		return SenderName;
	}

	public void setSenderName(String senderName) {
		SenderName = senderName;
	}

	/**
	 * The setter for this field appears further down, after the selectpack accessors, so the pair
	 * is not adjacent when editing.
	 */
	public String getReceiver_sendAddress() {
		return Receiver_sendAddress;
	}

	public String getSelectpack() {
		return selectpack;
	}

	public void setSelectpack(String selectpack) {
		this.selectpack = selectpack;
	}

	public void setReceiver_sendAddress(String receiver_sendAddress) {
		Receiver_sendAddress = receiver_sendAddress;
	}

	public String getSenderPhone() {
		return SenderPhone;
	}

	public void setSenderPhone(String senderPhone) {
		SenderPhone = senderPhone;
	}

	public String getSenderMobile() {
		return SenderMobile;
	}

	public void setSenderMobile(String senderMobile) {
		SenderMobile = senderMobile;
	}

	public String getSender_recOfAddress() {
		return Sender_recOfAddress;
	}

	public void setSender_recOfAddress(String sender_recOfAddress) {
		Sender_recOfAddress = sender_recOfAddress;
	}

	public String getSender_sendAddress() {
		return Sender_sendAddress;
	}

	public void setSender_sendAddress(String sender_sendAddress) {
		Sender_sendAddress = sender_sendAddress;
	}

	public String getPrintDate() {
		return PrintDate;
	}

	public void setPrintDate(String printDate) {
		PrintDate = printDate;
	}

	public String getPrintTime() {
		return PrintTime;
	}

	public void setPrintTime(String printTime) {
		PrintTime = printTime;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getOrdertype() {
		return Ordertype;
	}

	public void setOrdertype(String ordertype) {
		Ordertype = ordertype;
	}

	public String getMailno() {
		return Mailno;
	}

	public void setMailno(String mailno) {
		Mailno = mailno;
	}

	public String getSender_company() {
		return sender_company;
	}

	public void setSender_company(String sender_company) {
		this.sender_company = sender_company;
	}

	public String getReceiver_company() {
		return receiver_company;
	}

	public void setReceiver_company(String receiver_company) {
		this.receiver_company = receiver_company;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public String getMailno_barcode() {
		return mailno_barcode;
	}

	public void setMailno_barcode(String mailno_barcode) {
		this.mailno_barcode = mailno_barcode;
	}

	public String getLattice_mouth_no() {
		return lattice_mouth_no;
	}

	public void setLattice_mouth_no(String lattice_mouth_no) {
		this.lattice_mouth_no = lattice_mouth_no;
	}

	public String getCus_area1() {
		return cus_area1;
	}

	public void setCus_area1(String cus_area1) {
		this.cus_area1 = cus_area1;
	}

	public String getCus_area2() {
		return cus_area2;
	}

	public void setCus_area2(String cus_area2) {
		this.cus_area2 = cus_area2;
	}

	public String getSender_address() {
		return sender_address;
	}

	public void setSender_address(String sender_address) {
		this.sender_address = sender_address;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getObject_name() {
		return object_name;
	}

	public void setObject_name(String object_name) {
		this.object_name = object_name;
	}

	public String getDelivery_way() {
		return delivery_way;
	}

	public void setDelivery_way(String delivery_way) {
		this.delivery_way = delivery_way;
	}

	public String getCase_number() {
		return case_number;
	}

	public void setCase_number(String case_number) {
		this.case_number = case_number;
	}

	public String getPackaging() {
		return packaging;
	}

	public void setPackaging(String packaging) {
		this.packaging = packaging;
	}

	public String getInsurance_amount() {
		return Insurance_amount;
	}

	public void setInsurance_amount(String insurance_amount) {
		Insurance_amount = insurance_amount;
	}

	/**
	 * The freight amounts, like Insurance_amount, are plain strings. Any arithmetic or currency
	 * formatting has to happen in calling code.
	 */
	public String getDaofu_freight() {
		return daofu_freight;
	}

	public void setDaofu_freight(String daofu_freight) {
		this.daofu_freight = daofu_freight;
	}

	public String getHuidan_freight() {
		return huidan_freight;
	}

	public void setHuidan_freight(String huidan_freight) {
		this.huidan_freight = huidan_freight;
	}

	public String getDaishou_freight() {
		return daishou_freight;
	}

	public void setDaishou_freight(String daishou_freight) {
		this.daishou_freight = daishou_freight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	// 寄件码打印：标题、网点地址、寄件码与说明
	private String title;
	/**
	 * address, name and mobile are separate from the sender and receiver fields above. Nothing
	 * copies values between them.
	 */
	private String address;
	private String name;
	private String mobile;
	private String des;
	private String depict;
	private String sendCode;
	/**
	 * safeSenderPhone and safeReceiverPhone are not derived from SenderPhone or ReceiverPhone. A
	 * caller that wants both forms printed must set each one.
	 */
	private String safeSenderPhone;
	private String safeReceiverPhone;
	private String receiverCountryCn;
	private String agingThing;
	private String collectionValue;
	private String premium;
	private String otherCharges;
	private String freightRemark;
	private String extraRequirement;
	private String settlementMethod;
	/**
	 * hideFreight is a String rather than a boolean, so its meaning depends on how calling code
	 * compares its text. A null value is also possible.
	 */
	private String hideFreight;
	private String markingType;
	private String markingInfos;
	// 签单返回及其回单号
	private boolean signReturn;
	/**
	 * signReturnMailNo is independent of the signReturn flag. It is not cleared when signReturn is
	 * false and not required when it is true.
	 */
	private String signReturnMailNo;
	private String smileOrderType;
	private String yzdVipTag;
	private String yzdDiscount;
	private String cardInfo;
	private String partnerid;
	/**
	 * isInterParts and isProtectPrivacy are Strings despite the "is" prefix. Their getters are
	 * getIsInterParts and getIsProtectPrivacy, not boolean-style "is" accessors.
	 */
	private String isInterParts;
	private String isProtectPrivacy;
	/**
	 * rePrintCount is an int that starts at 0, and nothing in this class increments it. The
	 * separate sign_printCount field is a String and is not kept in step with this counter.
	 */
	private int rePrintCount;
	// 补打
	private boolean latePrint;
	/**
	 * The accessors for this field are isOriginalsingle and setOriginalsingle, so the "is" in the
	 * field name is not repeated in the setter's name.
	 */
	private boolean isOriginalsingle;
	// 电子签章：类型（trajectory 为 Base64 图片，否则为图片路径）与内容
	private String printSignType;
	private String printSignNum;
	// 服务端下发的打印指令模板
	private PrintSheetCommandInfo printTempRes;
	// 退改件打印信息
	private String sign_mailno;
	private String sign_order_no;
	private String sign_flag;
	private String sign_customer_name;
	private String sign_simple_name;
	private String sign_store_code;
	private String sign_salesman_code;
	private String sign_ott_code;
	private String sign_end_address;
	private String sign_end_nm;
	private String sign_end_tel;
	private String sign_operation_branch;
	private String sign_printCount;
	private String sign_printTime;
	/**
	 * tsl is the last field declared, and its accessors close the class.
	 */
	private String tsl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getDepict() {
		return depict;
	}

	public void setDepict(String depict) {
		this.depict = depict;
	}

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	public String getSafeSenderPhone() {
		return safeSenderPhone;
	}

	public void setSafeSenderPhone(String safeSenderPhone) {
		this.safeSenderPhone = safeSenderPhone;
	}

	public String getSafeReceiverPhone() {
		return safeReceiverPhone;
	}

	public void setSafeReceiverPhone(String safeReceiverPhone) {
		this.safeReceiverPhone = safeReceiverPhone;
	}

	public String getReceiverCountryCn() {
		return receiverCountryCn;
	}

	public void setReceiverCountryCn(String receiverCountryCn) {
		this.receiverCountryCn = receiverCountryCn;
	}

	public String getAgingThing() {
		return agingThing;
	}

	public void setAgingThing(String agingThing) {
		this.agingThing = agingThing;
	}

	public String getCollectionValue() {
		return collectionValue;
	}

	public void setCollectionValue(String collectionValue) {
		this.collectionValue = collectionValue;
	}

	public String getPremium() {
		return premium;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public String getOtherCharges() {
		return otherCharges;
	}

	public void setOtherCharges(String otherCharges) {
		this.otherCharges = otherCharges;
	}

	public String getFreightRemark() {
		return freightRemark;
	}

	public void setFreightRemark(String freightRemark) {
		this.freightRemark = freightRemark;
	}

	public String getExtraRequirement() {
		return extraRequirement;
	}

	public void setExtraRequirement(String extraRequirement) {
		this.extraRequirement = extraRequirement;
	}

	public String getSettlementMethod() {
		return settlementMethod;
	}

	public void setSettlementMethod(String settlementMethod) {
		this.settlementMethod = settlementMethod;
	}

	public String getHideFreight() {
		return hideFreight;
	}

	public void setHideFreight(String hideFreight) {
		this.hideFreight = hideFreight;
	}

	public String getMarkingType() {
		return markingType;
	}

	public void setMarkingType(String markingType) {
		this.markingType = markingType;
	}

	public String getMarkingInfos() {
		return markingInfos;
	}

	public void setMarkingInfos(String markingInfos) {
		this.markingInfos = markingInfos;
	}

	/**
	 * This boolean getter uses the "get" prefix rather than "is". Lookups by name must use
	 * getSignReturn.
	 */
	public boolean getSignReturn() {
		return signReturn;
	}

	public void setSignReturn(boolean signReturn) {
		this.signReturn = signReturn;
	}

	public String getSignReturnMailNo() {
		return signReturnMailNo;
	}

	public void setSignReturnMailNo(String signReturnMailNo) {
		this.signReturnMailNo = signReturnMailNo;
	}

	public String getSmileOrderType() {
		return smileOrderType;
	}

	public void setSmileOrderType(String smileOrderType) {
		this.smileOrderType = smileOrderType;
	}

	public String getYzdVipTag() {
		return yzdVipTag;
	}

	public void setYzdVipTag(String yzdVipTag) {
		this.yzdVipTag = yzdVipTag;
	}

	public String getYzdDiscount() {
		return yzdDiscount;
	}

	public void setYzdDiscount(String yzdDiscount) {
		this.yzdDiscount = yzdDiscount;
	}

	public String getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(String cardInfo) {
		this.cardInfo = cardInfo;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getIsInterParts() {
		return isInterParts;
	}

	public void setIsInterParts(String isInterParts) {
		this.isInterParts = isInterParts;
	}

	public String getIsProtectPrivacy() {
		return isProtectPrivacy;
	}

	public void setIsProtectPrivacy(String isProtectPrivacy) {
		this.isProtectPrivacy = isProtectPrivacy;
	}

	/**
	 * This returns 0 when the count was never set, because the field is a primitive int.
	 */
	public int getRePrintCount() {
		return rePrintCount;
	}

	public void setRePrintCount(int rePrintCount) {
		this.rePrintCount = rePrintCount;
	}

	public boolean isLatePrint() {
		return latePrint;
	}

	public void setLatePrint(boolean latePrint) {
		this.latePrint = latePrint;
	}

	/**
	 * This returns false for any instance whose setter was never called.
	 */
	public boolean isOriginalsingle() {
		return isOriginalsingle;
	}

	public void setOriginalsingle(boolean isOriginalsingle) {
		this.isOriginalsingle = isOriginalsingle;
	}

	public String getPrintSignType() {
		return printSignType;
	}

	public void setPrintSignType(String printSignType) {
		this.printSignType = printSignType;
	}

	public String getPrintSignNum() {
		return printSignNum;
	}

	public void setPrintSignNum(String printSignNum) {
		this.printSignNum = printSignNum;
	}

	/**
	 * This returns null if setPrintTempRes was never called. Otherwise it returns the stored
	 * instance itself, not a copy.
	 */
	public PrintSheetCommandInfo getPrintTempRes() {
		return printTempRes;
	}

	/**
	 * Passing null clears any previously stored template reference.
	 */
	public void setPrintTempRes(PrintSheetCommandInfo printTempRes) {
		this.printTempRes = printTempRes;
	}

	public String getSign_mailno() {
		return sign_mailno;
	}

	public void setSign_mailno(String sign_mailno) {
		this.sign_mailno = sign_mailno;
	}

	public String getSign_order_no() {
		return sign_order_no;
	}

	public void setSign_order_no(String sign_order_no) {
		this.sign_order_no = sign_order_no;
	}

	public String getSign_flag() {
		return sign_flag;
	}

	public void setSign_flag(String sign_flag) {
		this.sign_flag = sign_flag;
	}

	public String getSign_customer_name() {
		return sign_customer_name;
	}

	public void setSign_customer_name(String sign_customer_name) {
		this.sign_customer_name = sign_customer_name;
	}

	public String getSign_simple_name() {
		return sign_simple_name;
	}

	public void setSign_simple_name(String sign_simple_name) {
		this.sign_simple_name = sign_simple_name;
	}

	public String getSign_store_code() {
		return sign_store_code;
	}

	public void setSign_store_code(String sign_store_code) {
		this.sign_store_code = sign_store_code;
	}

	public String getSign_salesman_code() {
		return sign_salesman_code;
	}

	public void setSign_salesman_code(String sign_salesman_code) {
		this.sign_salesman_code = sign_salesman_code;
	}

	public String getSign_ott_code() {
		return sign_ott_code;
	}

	public void setSign_ott_code(String sign_ott_code) {
		this.sign_ott_code = sign_ott_code;
	}

	public String getSign_end_address() {
		return sign_end_address;
	}

	public void setSign_end_address(String sign_end_address) {
		this.sign_end_address = sign_end_address;
	}

	public String getSign_end_nm() {
		return sign_end_nm;
	}

	public void setSign_end_nm(String sign_end_nm) {
		this.sign_end_nm = sign_end_nm;
	}

	public String getSign_end_tel() {
		return sign_end_tel;
	}

	public void setSign_end_tel(String sign_end_tel) {
		this.sign_end_tel = sign_end_tel;
	}

	public String getSign_operation_branch() {
		return sign_operation_branch;
	}

	public void setSign_operation_branch(String sign_operation_branch) {
		this.sign_operation_branch = sign_operation_branch;
	}

	public String getSign_printCount() {
		return sign_printCount;
	}

	/**
	 * This takes the count as a String, so no numeric range or format is enforced.
	 */
	public void setSign_printCount(String sign_printCount) {
		this.sign_printCount = sign_printCount;
	}

	public String getSign_printTime() {
		return sign_printTime;
	}

	/**
	 * The value is stored exactly as given, with no date or time parsing.
	 */
	public void setSign_printTime(String sign_printTime) {
		this.sign_printTime = sign_printTime;
	}

	public String getTsl() {
		return tsl;
	}

	public void setTsl(String tsl) {
		this.tsl = tsl;
	}
}
