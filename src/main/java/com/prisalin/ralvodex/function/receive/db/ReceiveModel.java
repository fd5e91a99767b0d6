/*
 * Maps one row of the ORMLite table tmsReceiveList onto a plain Java object: each annotated field
 * becomes a column, ORMLite fills the fields when reading a row and reads them back when writing
 * one, and other code reaches them through the getters and setters. Rows are keyed by a
 * database-generated id, while the pair orderID plus loginAccount must be unique, so the same
 * orderID may appear under several loginAccount values but only once under each. Two getters,
 * getSendTel and getRecTel, do not return their own fields but choose between a mobile and a
 * fixed-line value. equals and hashCode walk the same set of fields, id included, so an object's
 * equality and hash change once the database assigns its id.
 */
package com.prisalin.ralvodex.function.receive.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORM映射DB对象
 * */

@DatabaseTable(tableName = "tmsReceiveList")
public class ReceiveModel implements Serializable
{
    
	/**
	 * ORMLite lets the database pick this value on create and writes it back into the field
	 * afterwards, so a new object holds 0 until it is inserted. Because equals and hashCode
	 * include id, an unsaved copy never equals the stored row, even when every other field
	 * matches.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	/**
	 * No defaultValue, so the column has no declared default. This field, together with isSon,
	 * partnerId, split, prefreight and isPlayPhone, takes no part in equals or hashCode, so two
	 * objects that differ only in these fields compare equal and hash alike.
	 */
	@DatabaseField(columnName = "idCardType")
	private String idCardType;
	
	/**
	 * Primitive int, so it can never be null. An object whose setter was never called is written
	 * as 0.
	 */
	@DatabaseField(columnName = "isSon")
	private int isSon;
	
	/**
	 * Primitive int written as 0 when unset. Unlike the fields around it, it does take part in
	 * equality: it is checked near the end of equals and added near the end of hashCode.
	 */
	@DatabaseField(columnName = "showReprint")
	private int showReprint;
	
	/**
	 * The empty-string default belongs to the column definition. The Java field itself starts as
	 * null, so a freshly built object and one read back from the table can hold different values
	 * here.
	 */
	@DatabaseField(columnName = "partnerId", defaultValue = "")
	private String partnerId;
	
	@DatabaseField(columnName = "split", defaultValue = "")
	private String split;
	
	@DatabaseField(columnName = "prefreight", defaultValue = "")
	private String prefreight;
	
	@DatabaseField(columnName = "cardInfo",  defaultValue = "")
	private String cardInfo;
	
	@DatabaseField(columnName = "isPlayPhone", defaultValue = "")
	private String isPlayPhone;
    
	@DatabaseField(columnName = "is_feedback", defaultValue = "")
	private String is_feedback;
	
	/**
	 * Kept as a String whose column default is "0", so it has to be compared as text; "0" and null
	 * are different values to equals.
	 */
	@DatabaseField(columnName = "isDispersedBill", defaultValue = "0")
	private String isDispersedBill;
	
	@DatabaseField(columnName = "bands", defaultValue = "")
	private String bands;
    
	@DatabaseField(columnName = "pick_scan_time", defaultValue = "")
	private String pick_scan_time;
	
	@DatabaseField(columnName = "pick_upload_time", defaultValue = "")
	private String pick_upload_time;
	
	@DatabaseField(columnName = "tagCode", defaultValue = "")
	private String tagCode;
	
	@DatabaseField(columnName = "isProtectPrivacy", defaultValue = "0")
	private String isProtectPrivacy;
	
	@DatabaseField(columnName = "product_type", defaultValue = "")
	private String product_type;
	
	@DatabaseField(columnName = "isInterParts", defaultValue = "0")
	private String isInterParts;
	
	@DatabaseField(columnName = "sender_company", defaultValue = "")
	private String sender_company;
	
	@DatabaseField(columnName = "receiver_company", defaultValue = "")
	private String receiver_company;
	
	@DatabaseField(columnName = "sender_country", defaultValue = "")
	private String sender_country;
	
	@DatabaseField(columnName = "receiver_country", defaultValue = "")
	private String receiver_country;
	
	/**
	 * The only boxed Integer column. Unlike the int fields it can be null, and getCancel hands
	 * that null straight back.
	 */
	@DatabaseField(columnName = "cancel", defaultValue = "0")
	private Integer cancel;
	
	/**
	 * Coordinates are stored as text with an empty default, so any numeric use means parsing, and
	 * that parse has to cope with "" or null.
	 */
	@DatabaseField(columnName = "longitude", defaultValue = "")
	private String longitude;
	
	@DatabaseField(columnName = "latitude", defaultValue = "")
	private String latitude;
	
	@DatabaseField(columnName = "grabbillTime", defaultValue = "")
	private String grabbillTime;
	
	@DatabaseField(columnName = "grabbillReward", defaultValue = "")
	private String grabbillReward;
	
	@DatabaseField(columnName = "headUrl", defaultValue = "")
	private String headUrl;
	
	@DatabaseField(columnName = "settleMentmodes", defaultValue = "")
	private String settleMentmodes;
	
	@DatabaseField(columnName = "extraRequirement", defaultValue = "")
	private String extraRequirement;
	
	/**
	 * Has a column default of "0", and because the field is a primitive int an unset object also
	 * writes 0, so both paths give the same stored value.
	 */
	@DatabaseField(columnName = "isPrinted", defaultValue = "0")
	private int isPrinted;
	
	@DatabaseField(columnName = "embrace_people", defaultValue = "")
	private String embrace_people;
	
	/**
	 * UDF1 to UDF5 are all text columns with an empty default, and all five are compared in equals
	 * and hashed in hashCode.
	 */
	@DatabaseField(columnName = "UDF1", defaultValue = "")
	private String UDF1;
	
	@DatabaseField(columnName = "UDF2", defaultValue = "")
	private String UDF2;
	
	@DatabaseField(columnName = "UDF3", defaultValue = "")
	private String UDF3;
	
	@DatabaseField(columnName = "UDF4", defaultValue = "")
	private String UDF4;
	
	@DatabaseField(columnName = "UDF5", defaultValue = "")
	private String UDF5;
	
	@DatabaseField(columnName = "pdfInfo", defaultValue = "")
	private String pdfInfo;
	
	// ------------ 以下为运单信息字段
    @DatabaseField
    private String orderFrom;// 订单来源
    
	/**
	 * uniqueCombo joins this column with loginAccount into one unique constraint. For example,
	 * orderID "A" under accounts "u1" and "u2" gives two valid rows, but a second insert of "A"
	 * under "u1" fails the constraint. index adds a separate index on this column alone.
	 */
	@DatabaseField(columnName = "orderID", index = true, uniqueCombo = true)
	private String orderID;
	
	/**
	 * The second half of the unique pair with orderID. It has its own index as well, so lookups by
	 * account alone do not need to scan the table.
	 */
	@DatabaseField(columnName = "loginAccount", index = true, uniqueCombo = true)
	private String loginAccount;
	
	/**
	 * Indexed on its own for lookups by status. It is a primitive int, so an unset object is
	 * stored with status 0.
	 */
	@DatabaseField(columnName = "status", index = true)
	private int status;
	
	@DatabaseField(columnName = "printType")
	private int printType;
	
	/**
	 * Primitive counter that starts at 0. Nothing in this class increments it; the value changes
	 * only through setRePrintCount.
	 */
	@DatabaseField(columnName = "rePrintCount")
    private int rePrintCount;
    
    @DatabaseField(columnName = "orderType")
	private String orderType;
	
	@DatabaseField(columnName = "orderCode")
	private String orderCode;
	
	@DatabaseField(columnName = "mailNo")
	private String mailNo;
	
	@DatabaseField(columnName = "sendName")
	private String sendName;
	
	/**
	 * Filled only by setSendTel and persisted from the field, but getSendTel never returns it.
	 * Reading it back therefore gives the mobile or fixed-line value instead, while equals and
	 * hashCode still use this raw field.
	 */
	@DatabaseField(columnName = "sendTel")
	private String sendTel;
	
    /**
     * First choice of getSendTel: any value other than the exact empty string is returned as is,
     * null included.
     */
    @DatabaseField(columnName = "sendMobile")
    private String sendMobile;
    
    /**
     * Returned by getSendTel only when sendMobile is exactly "".
     */
    @DatabaseField(columnName = "sendPhone")
    private String sendPhone;
    
	@DatabaseField(columnName = "sendCity")
	private String sendCity;
	
	@DatabaseField(columnName = "sendStreet")
	private String sendStreet;
	
	@DatabaseField(columnName = "start_site", defaultValue = "")
	private String start_site;
	
	@DatabaseField(columnName = "selectpack", defaultValue = "")
	private String selectpack;
	
	@DatabaseField(columnName = "pickUpCode", defaultValue = "")
	private String pickUpCode;
	
	@DatabaseField(columnName = "position", defaultValue = "")
	private String position;
	
	@DatabaseField(columnName = "bigpen_code", defaultValue = "")
	private String bigpen_code;
	
	@DatabaseField(columnName = "lattice_mouth_no", defaultValue = "")
	private String lattice_mouth_no;
	
	/**
	 * Text flag whose column default is "0". A new Java object still holds null here until it is
	 * set.
	 */
	@DatabaseField(columnName = "is_subscribe", defaultValue = "0")
	private String is_subscribe;
	
	@DatabaseField(columnName = "real_name_time", defaultValue = "")
    private String real_name_time;
	
	@DatabaseField(columnName = "isMonthClear", defaultValue = "")
    private String isMonthClear;
	
	@DatabaseField(columnName = "monthClearId", defaultValue = "")
    private String monthClearId;
	
	@DatabaseField(columnName = "smileOrderType", defaultValue = "")
	private String smileOrderType;
    
	@DatabaseField(columnName = "idcard", defaultValue = "")
	private String idcard;
	
    /**
     * Primitive boolean, stored false when unset. Its accessor is named ischeck() rather than
     * following the get/is pattern, so callers have to use that exact name.
     */
    @DatabaseField(columnName = "ischeck")
    private boolean ischeck;
	
	@DatabaseField(columnName = "recName")
	private String recName;
	
	@DatabaseField(columnName = "recTel")
	private String recTel;
	
	/**
	 * First choice of getRecTel, following the same empty-string rule as sendMobile.
	 */
	@DatabaseField(columnName = "recMobile")
	private String recMobile;
	
	/**
	 * Fallback for getRecTel, used only when recMobile is exactly "".
	 */
	@DatabaseField(columnName = "recPhone")
	private String recPhone;
	
	@DatabaseField(columnName = "recCity")
	private String recCity;
	
	@DatabaseField(columnName = "recStreet")
	private String recStreet;
	
	/**
	 * Primitive int that defaults to 0. It is compared with != in equals and added directly in
	 * hashCode.
	 */
	@DatabaseField(columnName = "specialReq")
	private int specialReq;
	
	@DatabaseField(columnName = "objectName")
	private String objectName;
	
	/**
	 * Weight is kept as text, so arithmetic on it needs parsing, and the column has no default.
	 */
	@DatabaseField(columnName = "weight")
	private String weight;
	
	@DatabaseField(columnName = "size")
	private String size;
	
	/**
	 * Primitive int count, stored as 0 when never set.
	 */
	@DatabaseField(columnName = "number")
	private int number;
	
	/**
	 * Price is kept as a String rather than a number, so no rounding happens in this class.
	 */
	@DatabaseField(columnName = "price")
	private String price;
	
	/**
	 * Its accessors are spelled getsStartTime and setsStartTime, with a lowercase s after get and
	 * set, and callers must use those names.
	 */
	@DatabaseField(columnName = "sStartTime")
	private String sStartTime;
	
	@DatabaseField(columnName = "sEndTime")
	private String sEndTime;
	
	@DatabaseField(columnName = "allocTime")
	private String allocTime;
	
	@DatabaseField(columnName = "isjdorder", defaultValue = "")
    private String isjdorder;
	
	@DatabaseField(columnName = "isPay", defaultValue = "")
    private String isPay;
	
	// 是否催单标识 1:是 0:否
	@DatabaseField(columnName = "hasten")
	private int hasten;
	
	@DatabaseField(columnName = "createTime")
	private String createTime;
	
	@DatabaseField(columnName = "updateTime")
	private String updateTime;
	
	@DatabaseField(columnName = "withdrawtype", defaultValue = "")
	private String withdrawtype;
	
	/**
	 * No columnName is given, so ORMLite names the column after the field itself. Renaming the
	 * field therefore renames the column.
	 */
	@DatabaseField
	private int  objectType;
	
	/**
	 * The column name follows the field name abnoramlCode exactly as spelled here, so correcting
	 * the spelling would point at a different column.
	 */
	@DatabaseField
	private String  abnoramlCode;
	
	@DatabaseField
	private String  abnoramlDesc;
	
	/**
	 * Primitive int with no declared column default. An unset object writes 0.
	 */
	@DatabaseField
    private int isRecorded;
    
    @DatabaseField(columnName = "pointTime", defaultValue = "")
	private String pointTime;      //定点配送
    
    @DatabaseField(columnName = "overTime", defaultValue = "")
	private String overTime;      //到期时间超时派件标志
    
    @DatabaseField(columnName = "warningTime", defaultValue = "")
	private String warningTime;      //到期时间预警派件标志
    
    @DatabaseField(columnName = "printTime", defaultValue = "")
	private String printTime;      //运单第一次打印时间
	
    @DatabaseField(columnName = "premium", defaultValue = "")
	private String premium;      //保价费
    
    @DatabaseField(columnName = "otherCharges", defaultValue = "")
	private String otherCharges;      //其他费用
    
    @DatabaseField(columnName = "stopReason", defaultValue = "")
	private String stopReason;// 停运停派原因
    
    /**
     * Kept apart from sendMobile and sendPhone. getSendTel never consults it, so callers wanting
     * this number must read it explicitly.
     */
    @DatabaseField(columnName = "safeSenderPhone", defaultValue = "")
    private String safeSenderPhone;    //【安全呼叫】发件人隐私保护号码
    
    @DatabaseField(columnName = "safeReceiverPhone", defaultValue = "")
    private String safeReceiverPhone;    //【安全呼叫】收件人隐私保护号码
    
	public String getIdCardType() {
		return idCardType;
	}
	public void setIdCardType(String idCardType) {
		this.idCardType = idCardType;
	}
	public int getIsSon() {
		return isSon;
	}
	public void setIsSon(int isSon) {
		this.isSon = isSon;
	}
	public int getShowReprint() {
		return showReprint;
	}
	public void setShowReprint(int showReprint) {
		this.showReprint = showReprint;
	}
	public String getPartnerId() {
		return partnerId;
	}
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}
	public String getSplit() {
		return split;
	}
	public void setSplit(String split) {
		this.split = split;
	}
	public String getPrefreight() {
		return prefreight;
	}
	public void setPrefreight(String prefreight) {
		this.prefreight = prefreight;
	}
	public String getCardInfo() {
		return cardInfo;
	}
	public void setCardInfo(String cardInfo) {
		this.cardInfo = cardInfo;
	}
	public String getIsPlayPhone() {
		return isPlayPhone;
	}
	public void setIsPlayPhone(String isPlayPhone) {
		this.isPlayPhone = isPlayPhone;
	}
	public String getIs_feedback() {
		return is_feedback;
	}
	public void setIs_feedback(String is_feedback) {
		this.is_feedback = is_feedback;
	}
	public String getIsDispersedBill() {
		return isDispersedBill;
	}
	public void setIsDispersedBill(String isDispersedBill) {
		this.isDispersedBill = isDispersedBill;
	}
	public String getBands() {
		return bands;
	}
	public void setBands(String bands) {
		this.bands = bands;
	}
	public String getPick_scan_time() {
		return pick_scan_time;
	}
	public void setPick_scan_time(String pick_scan_time) {
		this.pick_scan_time = pick_scan_time;
	}
	public String getPick_upload_time() {
		return pick_upload_time;
	}
	public void setPick_upload_time(String pick_upload_time) {
		this.pick_upload_time = pick_upload_time;
	}
	public String getTagCode() {
		return tagCode;
	}
	public void setTagCode(String tagCode) {
		this.tagCode = tagCode;
	}
	public String getIsProtectPrivacy() {
		return isProtectPrivacy;
	}
	public void setIsProtectPrivacy(String isProtectPrivacy) {
		this.isProtectPrivacy = isProtectPrivacy;
	}
	public String getProduct_type() {
		return product_type;
	}
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
	public String getIsInterParts() {
		return isInterParts;
	}
	public void setIsInterParts(String isInterParts) {
		this.isInterParts = isInterParts;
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
	public String getSender_country() {
		return sender_country;
	}
	public void setSender_country(String sender_country) {
		this.sender_country = sender_country;
	}
	public String getReceiver_country() {
		return receiver_country;
	}
	public void setReceiver_country(String receiver_country) {
		this.receiver_country = receiver_country;
	}
	/**
	 * Returns the boxed value, which may be null. Assigning the result to an int unboxes it and
	 * throws NullPointerException in that case.
	 */
	public Integer getCancel() {
		return cancel;
	}
	public void setCancel(Integer cancel) {
		this.cancel = cancel;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getGrabbillTime() {
		return grabbillTime;
	}
	public void setGrabbillTime(String grabbillTime) {
		this.grabbillTime = grabbillTime;
	}
	public String getGrabbillReward() {
		return grabbillReward;
	}
	public void setGrabbillReward(String grabbillReward) {
		this.grabbillReward = grabbillReward;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getSettleMentmodes() {
		return settleMentmodes;
	}
	public void setSettleMentmodes(String settleMentmodes) {
		this.settleMentmodes = settleMentmodes;
	}
	public String getExtraRequirement() {
		return extraRequirement;
	}
	public void setExtraRequirement(String extraRequirement) {
		this.extraRequirement = extraRequirement;
	}
	public int getIsPrinted() {
		return isPrinted;
	}
	public void setIsPrinted(int isPrinted) {
		this.isPrinted = isPrinted;
	}
	public String getEmbrace_people() {
		return embrace_people;
	}
	public void setEmbrace_people(String embrace_people) {
		this.embrace_people = embrace_people;
	}
	public String getUDF1() {
		return UDF1;
	}
	/**
	 * The parameter is named uDF1, differing from the field only in case, so a plain assignment
	 * works without this. If the parameter were renamed to UDF1, the line would assign the
	 * parameter to itself and leave the field unchanged.
	 */
	public void setUDF1(String uDF1) {
		UDF1 = uDF1;
	}
	public String getUDF2() {
		return UDF2;
	}
	public void setUDF2(String uDF2) {
		UDF2 = uDF2;
	}
	public String getUDF3() {
		return UDF3;
	}
	public void setUDF3(String uDF3) {
		UDF3 = uDF3;
	}
	public String getUDF4() {
		return UDF4;
	}
	public void setUDF4(String uDF4) {
		UDF4 = uDF4;
	}
	public String getUDF5() {
		return UDF5;
	}
	public void setUDF5(String uDF5) {
		UDF5 = uDF5;
	}
	public String getPdfInfo() {
		return pdfInfo;
	}
	public void setPdfInfo(String pdfInfo) {
		this.pdfInfo = pdfInfo;
	}
	public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    // 手机号为空时返回固定电话
    public String getSendTel() {
        // Only an exact empty string triggers the fallback. With sendMobile "" the result is
        // sendPhone; with sendMobile null, "".equals(null) is false, so null is returned without
        // looking at sendPhone; a blank such as " " is returned unchanged.
        if("".equals(sendMobile)){
            return sendPhone;
        }
        // A non-empty mobile wins even when sendPhone also holds a value; the stored sendTel field
        // is never consulted.
        return sendMobile;
    }

    /**
     * Writes only the sendTel field. The value reaches the table and affects equals and hashCode,
     * but getSendTel will not return it.
     */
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

    // 手机号为空时返回固定电话
    public String getRecTel() {
        // Same rule as getSendTel: "" falls back to recPhone, while null or any other value of
        // recMobile is returned directly.
        if("".equals(recMobile)){
            return recPhone;
        }
        // A non-empty recMobile is returned even when recPhone is set; the recTel field is never
        // returned by this getter.
        return recMobile;
    }

    /**
     * Sets only the recTel field, which is persisted and compared but bypassed by getRecTel.
     */
    public void setRecTel(String recTel) {
        this.recTel = recTel;
    }

    public int getId() {
        return id;
    }

    /**
     * Changing id on an object that is already stored makes a later ORMLite update or delete by id
     * act on whichever row has the new id. It also changes the object's hashCode.
     */
    public void setId(int id) {
        this.id = id;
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

    public int getSpecialReq() {
        return specialReq;
    }

    public void setSpecialReq(int specialReq) {
        this.specialReq = specialReq;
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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getsStartTime() {
        return sStartTime;
    }

    public void setsStartTime(String sStartTime) {
        this.sStartTime = sStartTime;
    }

    public String getsEndTime() {
        return sEndTime;
    }

    public void setsEndTime(String sEndTime) {
        this.sEndTime = sEndTime;
    }

    public String getAllocTime() {
        return allocTime;
    }

    public void setAllocTime(String allocTime) {
        this.allocTime = allocTime;
    }

    public int getHasten() {
        return hasten;
    }

    public void setHasten(int hasten) {
        this.hasten = hasten;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public void setSendMobile(String sendMobile) {
        this.sendMobile = sendMobile;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getRecMobile() {
        return recMobile;
    }

    public void setRecMobile(String recMobile) {
        this.recMobile = recMobile;
    }

    public String getRecPhone() {
        return recPhone;
    }

    public void setRecPhone(String recPhone) {
        this.recPhone = recPhone;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }
    
    public int getIsRecorded() {
        return isRecorded;
    }

    public void setIsRecorded(int isRecorded) {
        this.isRecorded = isRecorded;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getAbnoramlCode() {
        return abnoramlCode;
    }

    public void setAbnoramlCode(String abnoramlCode) {
        this.abnoramlCode = abnoramlCode;
    }

    public String getAbnoramlDesc() {
        return abnoramlDesc;
    }

    public void setAbnoramlDesc(String abnoramlDesc) {
        this.abnoramlDesc = abnoramlDesc;
    }
    
	public String getWithdrawtype() {
		return withdrawtype;
	}
	public void setWithdrawtype(String withdrawtype) {
		this.withdrawtype = withdrawtype;
	}
	
	public String getStart_site() {
		return start_site;
	}
	public void setStart_site(String start_site) {
		this.start_site = start_site;
	}
	public String getSelectpack() {
		return selectpack;
	}
	public void setSelectpack(String selectpack) {
		this.selectpack = selectpack;
	}

	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getBigpen_code() {
		return bigpen_code;
	}
	public void setBigpen_code(String bigpen_code) {
		this.bigpen_code = bigpen_code;
	}

	public String getLattice_mouth_no() {
		return lattice_mouth_no;
	}
	public void setLattice_mouth_no(String lattice_mouth_no) {
		this.lattice_mouth_no = lattice_mouth_no;
	}
	public String getIs_subscribe() {
		return is_subscribe;
	}
	public void setIs_subscribe(String is_subscribe) {
		this.is_subscribe = is_subscribe;
	}
	public String getReal_name_time() {
		return real_name_time;
	}
	public void setReal_name_time(String real_name_time) {
		this.real_name_time = real_name_time;
	}
    public String getSmileOrderType() {
        return smileOrderType;
    }
    public void setSmileOrderType(String smileOrderType) {
        this.smileOrderType = smileOrderType;
    }
    public String getIdcard() {
        return idcard;
    }
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
    /**
     * Plain read of the boolean. It sits beside setIscheck, whose name follows a different
     * pattern.
     */
    public boolean ischeck() {
        return ischeck;
    }
    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
    public String getIsjdorder() {
        return isjdorder;
    }
	public void setIsjdorder(String isjdorder) {
        this.isjdorder = isjdorder;
    }
    public String getIsPay() {
        return isPay;
    }
	public void setIsPay(String isPay) {
        this.isPay = isPay;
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
	
	public String getPickUpCode() {
		return pickUpCode;
	}
	public void setPickUpCode(String pickUpCode) {
		this.pickUpCode = pickUpCode;
	}

	public String getPointTime() {
		return pointTime;
	}

	public void setPointTime(String pointTime) {
		this.pointTime = pointTime;
	}

	public String getOverTime() {
		return overTime;
	}
	
	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}
	
	public String getWarningTime() {
		return warningTime;
	}

	public void setWarningTime(String warningTime) {
		this.warningTime = warningTime;
	}
	
	public String getPrintTime() {
		return printTime;
	}

	public void setPrintTime(String printTime) {
		this.printTime = printTime;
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
	
	public String getStopReason() {
		return stopReason;
	}

	public void setStopReason(String stopReason) {
		this.stopReason = stopReason;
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
	
    @Override
    public boolean equals(Object o)
    {
        // The same reference short-circuits every field comparison below.
        if (this == o)
            return true;
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException. Instances of subclasses also pass this test.
        if (!(o instanceof ReceiveModel))
            return false;
        
        ReceiveModel that = (ReceiveModel)o;
        
        // Primitive fields are compared first with !=. Since id is among them, two unsaved objects
        // (both id 0) with the same data are equal, while a saved row and its unsaved twin are
        // not.
        if (id != that.id)
            return false;
        if (status != that.status)
            return false;
        if (printType != that.printType)
            return false;
        if (rePrintCount != that.rePrintCount)
            return false;
        if (specialReq != that.specialReq)
            return false;
        if (number != that.number)
            return false;
        if (hasten != that.hasten)
            return false;
        if (isRecorded != that.isRecorded)
            return false;
        if (objectType != that.objectType)
            return false;
        if (isPrinted != that.isPrinted)
            return false;
        // Boolean comparison. false and an unset field are the same value, because a primitive
        // boolean defaults to false.
        if (ischeck != that.ischeck)
            return false;
        // Every reference field uses the same null-safe pattern: null matches only null, otherwise
        // String.equals decides. For example, pdfInfo null and pdfInfo "" compare unequal even
        // though the column default is "".
        if (orderID != null ? !orderID.equals(that.orderID) : that.orderID != null)
            return false;
        if (loginAccount != null ? !loginAccount.equals(that.loginAccount) : that.loginAccount != null)
            return false;
        if (orderType != null ? !orderType.equals(that.orderType) : that.orderType != null)
            return false;
        if (orderCode != null ? !orderCode.equals(that.orderCode) : that.orderCode != null)
            return false;
        if (mailNo != null ? !mailNo.equals(that.mailNo) : that.mailNo != null)
            return false;
        if (sendName != null ? !sendName.equals(that.sendName) : that.sendName != null)
            return false;
        // Compares the raw sendTel field, not getSendTel(). Two objects with the same sendMobile
        // but different sendTel values are therefore unequal, even though their getters return the
        // same number.
        if (sendTel != null ? !sendTel.equals(that.sendTel) : that.sendTel != null)
            return false;
        if (sendMobile != null ? !sendMobile.equals(that.sendMobile) : that.sendMobile != null)
            return false;
        if (sendPhone != null ? !sendPhone.equals(that.sendPhone) : that.sendPhone != null)
            return false;
        if (sendCity != null ? !sendCity.equals(that.sendCity) : that.sendCity != null)
            return false;
        if (sendStreet != null ? !sendStreet.equals(that.sendStreet) : that.sendStreet != null)
            return false;
        if (recName != null ? !recName.equals(that.recName) : that.recName != null)
            return false;
        // Likewise uses the raw recTel field, so getRecTel results play no part in equality.
        if (recTel != null ? !recTel.equals(that.recTel) : that.recTel != null)
            return false;
        if (recMobile != null ? !recMobile.equals(that.recMobile) : that.recMobile != null)
            return false;
        if (recPhone != null ? !recPhone.equals(that.recPhone) : that.recPhone != null)
            return false;
        if (recCity != null ? !recCity.equals(that.recCity) : that.recCity != null)
            return false;
        if (recStreet != null ? !recStreet.equals(that.recStreet) : that.recStreet != null)
            return false;
        if (objectName != null ? !objectName.equals(that.objectName) : that.objectName != null)
            return false;
        if (weight != null ? !weight.equals(that.weight) : that.weight != null)
            return false;
        if (size != null ? !size.equals(that.size) : that.size != null)
            return false;
        if (price != null ? !price.equals(that.price) : that.price != null)
            return false;
        if (sStartTime != null ? !sStartTime.equals(that.sStartTime) : that.sStartTime != null)
            return false;
        if (sEndTime != null ? !sEndTime.equals(that.sEndTime) : that.sEndTime != null)
            return false;
        if (allocTime != null ? !allocTime.equals(that.allocTime) : that.allocTime != null)
            return false;
        if (createTime != null ? !createTime.equals(that.createTime) : that.createTime != null)
            return false;
        if (updateTime != null ? !updateTime.equals(that.updateTime) : that.updateTime != null)
            return false;
        if (pdfInfo != null ? !pdfInfo.equals(that.pdfInfo) : that.pdfInfo != null)
            return false;
        if (orderFrom != null ? !orderFrom.equals(that.orderFrom) : that.orderFrom != null)
            return false;
        if (abnoramlCode != null ? !abnoramlCode.equals(that.abnoramlCode) : that.abnoramlCode != null)
            return false;
        if (abnoramlDesc != null ? !abnoramlDesc.equals(that.abnoramlDesc) : that.abnoramlDesc != null)
            return false;
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null)
            return false;
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null)
            return false;
        // cancel is an Integer, so the value comparison goes through equals. This matches values
        // correctly where == on boxed Integers would compare references.
        if (cancel != null ? !cancel.equals(that.cancel) : that.cancel != null)
            return false;
        if (grabbillTime != null ? !grabbillTime.equals(that.grabbillTime) : that.grabbillTime != null)
            return false;
        if (headUrl != null ? !headUrl.equals(that.headUrl) : that.headUrl != null)
            return false;
        if (settleMentmodes != null ? !settleMentmodes.equals(that.settleMentmodes) : that.settleMentmodes != null)
            return false;
        if (extraRequirement != null ? !extraRequirement.equals(that.extraRequirement) : that.extraRequirement != null)
            return false;
        if (embrace_people != null ? !embrace_people.equals(that.embrace_people) : that.embrace_people != null)
            return false;
        if (sender_company != null ? !sender_company.equals(that.sender_company) : that.sender_company != null)
            return false;
        if (receiver_company != null ? !receiver_company.equals(that.receiver_company) : that.receiver_company != null)
            return false;
        if (sender_country != null ? !sender_country.equals(that.sender_country) : that.sender_country != null)
            return false;
        if (receiver_country != null ? !receiver_country.equals(that.receiver_country) : that.receiver_country != null)
            return false;
        if (isInterParts != null ? !isInterParts.equals(that.isInterParts) : that.isInterParts != null)
            return false;
        if (product_type != null ? !product_type.equals(that.product_type) : that.product_type != null)
            return false;
        if (isProtectPrivacy != null ? !isProtectPrivacy.equals(that.isProtectPrivacy) : that.isProtectPrivacy != null)
            return false;
        if (isDispersedBill != null ? !isDispersedBill.equals(that.isDispersedBill) : that.isDispersedBill != null)
            return false;
        if (UDF1 != null ? !UDF1.equals(that.UDF1) : that.UDF1 != null)
            return false;
        if (UDF2 != null ? !UDF2.equals(that.UDF2) : that.UDF2 != null)
            return false;
        if (UDF3 != null ? !UDF3.equals(that.UDF3) : that.UDF3 != null)
            return false;
        if (UDF4 != null ? !UDF4.equals(that.UDF4) : that.UDF4 != null)
            return false;
        if (UDF5 != null ? !UDF5.equals(that.UDF5) : that.UDF5 != null)
            return false;
        if (withdrawtype != null ? !withdrawtype.equals(that.withdrawtype) : that.withdrawtype != null)
            return false;
        if (pick_scan_time != null ? !pick_scan_time.equals(that.pick_scan_time) : that.pick_scan_time != null)
            return false;
        if (pick_upload_time != null ? !pick_upload_time.equals(that.pick_upload_time) : that.pick_upload_time != null)
            return false;
        if (tagCode != null ? !tagCode.equals(that.tagCode) : that.tagCode != null)
            return false;
        if (start_site != null ? !start_site.equals(that.start_site) : that.start_site != null)
            return false;
        if (selectpack != null ? !selectpack.equals(that.selectpack) : that.selectpack != null)
            return false;
        if (position != null ? !position.equals(that.position) : that.position != null)
            return false;
        if (bigpen_code != null ? !bigpen_code.equals(that.bigpen_code) : that.bigpen_code != null)
            return false;
        if (lattice_mouth_no != null ? !lattice_mouth_no.equals(that.lattice_mouth_no)
                : that.lattice_mouth_no != null)
            return false;
        if (bands != null ? !bands.equals(that.bands) : that.bands != null)
            return false;
        if (is_subscribe != null ? !is_subscribe.equals(that.is_subscribe) : that.is_subscribe != null)
            return false;
        if (is_feedback != null ? !is_feedback.equals(that.is_feedback) : that.is_feedback != null)
            return false;
        if (real_name_time != null ? !real_name_time.equals(that.real_name_time) : that.real_name_time != null)
            return false;
        if (smileOrderType != null ? !smileOrderType.equals(that.smileOrderType) : that.smileOrderType != null)
            return false;
        if (idcard != null ? !idcard.equals(that.idcard) : that.idcard != null)
            return false;
        if (isjdorder != null ? !isjdorder.equals(that.isjdorder) : that.isjdorder != null)
            return false;
        if (isPay != null ? !isPay.equals(that.isPay) : that.isPay != null)
            return false;
        if (isMonthClear != null ? !isMonthClear.equals(that.isMonthClear) : that.isMonthClear != null)
            return false;
        if (monthClearId != null ? !monthClearId.equals(that.monthClearId) : that.monthClearId != null)
            return false;
        if (cardInfo != null ? !cardInfo.equals(that.cardInfo) : that.cardInfo != null)
            return false;
        if (pointTime != null ? !pointTime.equals(that.pointTime) : that.pointTime != null)
            return false;
        if (overTime != null ? !overTime.equals(that.overTime) : that.overTime != null)
            return false;
        if (warningTime != null ? !warningTime.equals(that.warningTime) : that.warningTime != null)
            return false;
        if (printTime != null ? !printTime.equals(that.printTime) : that.printTime != null)
            return false;
        if (premium != null ? !premium.equals(that.premium) : that.premium != null)
            return false;
        if (otherCharges != null ? !otherCharges.equals(that.otherCharges) : that.otherCharges != null)
            return false;
        if (stopReason != null ? !stopReason.equals(that.stopReason) : that.stopReason != null)
            return false;
        if (safeSenderPhone != null ? !safeSenderPhone.equals(that.safeSenderPhone) : that.safeSenderPhone != null)
            return false;
        if (safeReceiverPhone != null ? !safeReceiverPhone.equals(that.safeReceiverPhone) : that.safeReceiverPhone != null)
            return false;
        if (grabbillReward != null ? !grabbillReward.equals(that.grabbillReward) : that.grabbillReward != null)
            return false;
        // A primitive check placed among the reference checks. The order of checks only decides
        // how early a mismatch returns, never the final result.
        if (showReprint != that.showReprint)
            return false;
        // The last check is folded into the return. The inner expression is true on a pickUpCode
        // mismatch, so negating it yields true only when pickUpCode matches; reaching this point
        // means every earlier field already matched.
        return !(pickUpCode != null ? !pickUpCode.equals(that.pickUpCode) : that.pickUpCode != null);
        
    }
    
    @Override
    public int hashCode()
    {
        // The hash starts from id, so an object's hash changes when ORMLite writes the generated
        // id back. An object put into a HashSet or used as a HashMap key before insert must be
        // removed and re-added afterwards to be found again.
        int result = id;
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // contributing 0; int overflow wraps around silently. Example: id 5 with orderID null
        // gives 155, then loginAccount null gives 4805, then status 2 gives 148957.
        result = 31 * result + (orderID != null ? orderID.hashCode() : 0);
        result = 31 * result + (loginAccount != null ? loginAccount.hashCode() : 0);
        // Primitive int fields are added directly, with no null check.
        result = 31 * result + status;
        result = 31 * result + printType;
        result = 31 * result + rePrintCount;
        result = 31 * result + (orderType != null ? orderType.hashCode() : 0);
        result = 31 * result + (orderCode != null ? orderCode.hashCode() : 0);
        result = 31 * result + (mailNo != null ? mailNo.hashCode() : 0);
        result = 31 * result + (sendName != null ? sendName.hashCode() : 0);
        // Hashes the raw sendTel field, matching equals, which also compares the field rather than
        // the getter.
        result = 31 * result + (sendTel != null ? sendTel.hashCode() : 0);
        result = 31 * result + (sendMobile != null ? sendMobile.hashCode() : 0);
        result = 31 * result + (sendPhone != null ? sendPhone.hashCode() : 0);
        result = 31 * result + (sendCity != null ? sendCity.hashCode() : 0);
        result = 31 * result + (sendStreet != null ? sendStreet.hashCode() : 0);
        result = 31 * result + (recName != null ? recName.hashCode() : 0);
        result = 31 * result + (recTel != null ? recTel.hashCode() : 0);
        result = 31 * result + (recMobile != null ? recMobile.hashCode() : 0);
        result = 31 * result + (recPhone != null ? recPhone.hashCode() : 0);
        result = 31 * result + (recCity != null ? recCity.hashCode() : 0);
        result = 31 * result + (recStreet != null ? recStreet.hashCode() : 0);
        result = 31 * result + specialReq;
        result = 31 * result + (objectName != null ? objectName.hashCode() : 0);
        result = 31 * result + (weight != null ? weight.hashCode() : 0);
        result = 31 * result + (size != null ? size.hashCode() : 0);
        result = 31 * result + number;
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (sStartTime != null ? sStartTime.hashCode() : 0);
        result = 31 * result + (sEndTime != null ? sEndTime.hashCode() : 0);
        result = 31 * result + (allocTime != null ? allocTime.hashCode() : 0);
        result = 31 * result + hasten;
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
        result = 31 * result + (pdfInfo != null ? pdfInfo.hashCode() : 0);
        result = 31 * result + (orderFrom != null ? orderFrom.hashCode() : 0);
        result = 31 * result + isRecorded;
        result = 31 * result + objectType;
        result = 31 * result + (abnoramlCode != null ? abnoramlCode.hashCode() : 0);
        result = 31 * result + (abnoramlDesc != null ? abnoramlDesc.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        // A null cancel contributes 0; otherwise Integer.hashCode is the integer value itself.
        result = 31 * result + (cancel != null ? cancel.hashCode() : 0);
        result = 31 * result + (grabbillTime != null ? grabbillTime.hashCode() : 0);
        result = 31 * result + (headUrl != null ? headUrl.hashCode() : 0);
        result = 31 * result + (settleMentmodes != null ? settleMentmodes.hashCode() : 0);
        result = 31 * result + (extraRequirement != null ? extraRequirement.hashCode() : 0);
        result = 31 * result + isPrinted;
        result = 31 * result + (embrace_people != null ? embrace_people.hashCode() : 0);
        result = 31 * result + (sender_company != null ? sender_company.hashCode() : 0);
        result = 31 * result + (receiver_company != null ? receiver_company.hashCode() : 0);
        result = 31 * result + (sender_country != null ? sender_country.hashCode() : 0);
        result = 31 * result + (receiver_country != null ? receiver_country.hashCode() : 0);
        result = 31 * result + (isInterParts != null ? isInterParts.hashCode() : 0);
        result = 31 * result + (product_type != null ? product_type.hashCode() : 0);
        result = 31 * result + (isProtectPrivacy != null ? isProtectPrivacy.hashCode() : 0);
        result = 31 * result + (isDispersedBill != null ? isDispersedBill.hashCode() : 0);
        result = 31 * result + (UDF1 != null ? UDF1.hashCode() : 0);
        result = 31 * result + (UDF2 != null ? UDF2.hashCode() : 0);
        result = 31 * result + (UDF3 != null ? UDF3.hashCode() : 0);
        result = 31 * result + (UDF4 != null ? UDF4.hashCode() : 0);
        result = 31 * result + (UDF5 != null ? UDF5.hashCode() : 0);
        result = 31 * result + (withdrawtype != null ? withdrawtype.hashCode() : 0);
        result = 31 * result + (pick_scan_time != null ? pick_scan_time.hashCode() : 0);
        result = 31 * result + (pick_upload_time != null ? pick_upload_time.hashCode() : 0);
        result = 31 * result + (tagCode != null ? tagCode.hashCode() : 0);
        result = 31 * result + (start_site != null ? start_site.hashCode() : 0);
        result = 31 * result + (selectpack != null ? selectpack.hashCode() : 0);
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + (bigpen_code != null ? bigpen_code.hashCode() : 0);
        result = 31 * result + (lattice_mouth_no != null ? lattice_mouth_no.hashCode() : 0);
        result = 31 * result + (bands != null ? bands.hashCode() : 0);
        result = 31 * result + (is_subscribe != null ? is_subscribe.hashCode() : 0);
        result = 31 * result + (is_feedback != null ? is_feedback.hashCode() : 0);
        result = 31 * result + (real_name_time != null ? real_name_time.hashCode() : 0);
        result = 31 * result + (smileOrderType != null ? smileOrderType.hashCode() : 0);
        result = 31 * result + (idcard != null ? idcard.hashCode() : 0);
        // The boolean is mapped to 1 or 0 before being mixed in.
        result = 31 * result + (ischeck ? 1 : 0);
        result = 31 * result + (isjdorder != null ? isjdorder.hashCode() : 0);
        result = 31 * result + (isPay != null ? isPay.hashCode() : 0);
        result = 31 * result + (isMonthClear != null ? isMonthClear.hashCode() : 0);
        result = 31 * result + (monthClearId != null ? monthClearId.hashCode() : 0);
        result = 31 * result + (cardInfo != null ? cardInfo.hashCode() : 0);
        result = 31 * result + (pointTime != null ? pointTime.hashCode() : 0);
        result = 31 * result + (overTime != null ? overTime.hashCode() : 0);
        result = 31 * result + (warningTime != null ? warningTime.hashCode() : 0);
        result = 31 * result + (printTime != null ? printTime.hashCode() : 0);
        result = 31 * result + (premium != null ? premium.hashCode() : 0);
        result = 31 * result + (otherCharges != null ? otherCharges.hashCode() : 0);
        result = 31 * result + (stopReason != null ? stopReason.hashCode() : 0);
        result = 31 * result + (safeSenderPhone != null ? safeSenderPhone.hashCode() : 0);
        result = 31 * result + (safeReceiverPhone != null ? safeReceiverPhone.hashCode() : 0);
        result = 31 * result + (grabbillReward != null ? grabbillReward.hashCode() : 0);
        // showReprint is added directly, matching its primitive check in equals.
        result = 31 * result + showReprint;
        result = 31 * result + (pickUpCode != null ? pickUpCode.hashCode() : 0);
        // The set of fields hashed here must stay within the set compared in equals. A field
        // hashed here but not compared there would let two equal objects get different hashes, so
        // a new column has to be added to both methods together.
        return result;
    }
    
    
}
