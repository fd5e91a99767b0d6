/*
 * Holds one shipping order as a mutable, serializable bean: identity and upload state, sender and
 * receiver contacts and addresses, goods details, pickup times, print counters, settlement flags
 * and several extra string attributes. Nearly every member is a plain getter or setter that stores
 * or returns its field unchanged, so callers fill an instance field by field and read it back in
 * any order. The exceptions are getSendTel and getRecTel, which derive a number from the mobile
 * and phone fields instead of returning their own stored field. equals and hashCode both cover
 * every field, so two instances match only when all values agree, and any setter call can change
 * the hash.
 */
package com.ralvodex.print.info;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime computes a default
 * identifier from the class structure. Adding, removing or retyping a field changes that
 * identifier, and data serialized before the change then fails to deserialize with
 * InvalidClassException. With no constructor declared, the implicit no-argument one leaves every
 * int at 0, the boolean at false and every reference, including the Integer cancel, at null until
 * a setter runs.
 */
public class ReceiveModelNew implements Serializable {

    /**
     * Primitive int, so an instance that was never assigned an id reads 0 rather than "unknown".
     * It is the first field compared in equals and the starting value of the hashCode accumulator.
     */
    private int id;
    private String orderID;// 订单ID
    private String loginAccount;// 当前网点
    /**
     * Because this is a primitive, a freshly built instance already reports 0 before any setter
     * runs, so it cannot express "not set" apart from the 0 state.
     */
    private int status;       //订单状态 (0未上传，1，已上传 )
    /**
     * Defaults to 0, not 399, so code that checks for the 399 value must set it explicitly.
     */
    private int printType;       // 399 打印面单
    /**
     * Only stored here; nothing in this class increments it, so a caller must read it, add one and
     * write it back.
     */
    private int rePrintCount;    //补打
    private String orderType;    //物流公司字典
    /**
     * This field and mailNo start as null and are part of equals, so the same order before and
     * after these values are written back compares unequal.
     */
    private String orderCode;//物流订单号(取号后值回写使用)
    private String mailNo;      //运单号(取号后值回写使用)
    private String sendName;    //发件人姓名
    /**
     * Written only by setSendTel and never returned by getSendTel, which reads sendMobile and
     * sendPhone instead. Its only effect is on equals and hashCode.
     */
    private String sendTel;   // 手机
    /**
     * Together with sendPhone this is the source of getSendTel. Only an exactly empty string here
     * makes the getter fall back to sendPhone.
     */
    private String sendMobile; // 手机
    private String sendPhone; // 电话
    private String sendCity;    //发件人城市
    private String sendStreet; //发件人地址
    private String recName;    //收件人姓名
    /**
     * Written only by setRecTel and never returned by getRecTel, which reads recMobile and
     * recPhone. It affects only equals and hashCode.
     */
    private String recTel;// 手机
    /**
     * Together with recPhone this is the source of getRecTel. Only an exactly empty string here
     * triggers the fallback to recPhone.
     */
    private String recMobile; // 手机
    private String recPhone; // 电话
    private String recCity;    //收件人城市
    private String recStreet; //收件人地址
    private int specialReq;      //特殊要求
    private String objectName;   //物品
    /**
     * Weight, size and price are kept as text. This class does no parsing, unit conversion or
     * range checks, so any numeric use must parse them and handle null or malformed text.
     */
    private String weight;       // 物品重量
    private String size;         //物品尺寸
    /**
     * Primitive int defaulting to 0, so an unset count cannot be told apart from an explicit zero.
     */
    private int number;       // 物品数量
    private String price;  //价格(保价费)
    /**
     * The lowercase s prefix makes the accessors getsStartTime and setsStartTime, and the same
     * holds for sEndTime, so search for those exact names when tracing callers.
     */
    private String sStartTime; // 上门取货开始时间（丰网、发网使用）
    private String sEndTime;  // 上门取货结束时间（丰网、发网使用）
    private String allocTime;  // 分配时间
    /**
     * Stored as an int rather than a boolean. Values other than the 1 and 0 described in the
     * comment are accepted unchanged.
     */
    private int hasten;    //是否是加急单(1. 加急 0.不加急)
    private String createTime;   //采集的时间
    private String updateTime;
    private String pdfInfo;    //pdf解析的结构（为默认电子面单时使用）
    private String orderFrom;      //订单来源
    private int isRecorded;	        //是否录单
    private int objectType;	     //物品类型
    private String abnoramlCode; //异常类型
    private String abnoramlDesc; //异常描述
    private String longitude; //经度
    private String latitude;  //纬度
    private String withdrawtype; //Y证件签收码
    /**
     * The only boxed numeric field, so null, meaning unset, is kept distinct from 0. Anything that
     * unboxes getCancel() into an int throws NullPointerException when it is null.
     */
    private Integer cancel;  //是否是召回转单子 1:是
    private String grabbillTime;//通知时间
    private String headUrl;//用户头像
    /**
     * A string, so the 0 or 1 codes in the comment are compared as text; "0" and 0 are different
     * kinds of value.
     */
    private String settleMentmodes; //结算方式  0到付  1 月结
    private String extraRequirement;//增值要求
    /**
     * Kept as an int rather than a boolean and defaults to 0. It is included in equality, so
     * printing an order, then setting this, makes it unequal to an unprinted copy.
     */
    private int isPrinted; //是否已经打印
    private String embrace_people;//承揽人标记
    private String sender_company;
    private String receiver_company;
    private String sender_country;
    private String receiver_country;
    private String isInterParts;
    private String product_type;
    private String isProtectPrivacy; //是否是隐私单(0未隐藏  1隐藏)
    private String isDispersedBill; //是否是散单(0是散单)
    /**
     * UDF1 through UDF5 are handled identically: plain string storage with no format imposed here,
     * each compared in equals and mixed into hashCode.
     */
    private String UDF1;
    private String UDF2;
    private String UDF3;
    private String UDF4;
    private String UDF5;
    private String pick_scan_time;//揽收扫描时间
    private String pick_upload_time;//揽收上传时间
    private String tagCode; //全国物联网标记
    private String start_site;  //发件人所在省
    /**
     * Despite the numeric codes in its comment, this is a String, so comparisons must use text
     * such as "30" rather than ints.
     */
    private String selectpack;  //物品类型  30文件 21其他
    private String position; //站点名称
    private String bigpen_code; //大头笔
    private String lattice_mouth_no; //格口号
    private String bands; //绑单快递线路名称
    private String is_subscribe;//是否是预约取件  1:是
    private String is_feedback;//是否需要反馈给用户  1:是（通过极光推送反馈给用户）
    private String real_name_time;//下单时间
    private String smileOrderType;//订单认证类型   易到,人工,身份证,海淀智慧E+标签
    private String idcard;//身份证号
    /**
     * The only boolean field, defaulting to false. Its reader is named ischeck(), which matches
     * neither the get nor the is prefix pattern, so callers must use that exact method name.
     */
    private boolean ischeck;//是否被选中 海淀智慧E+标签
    private String isjdorder;//京东订单  1京东单
    /**
     * isPay and isMonthClear are strings despite the is prefix, so checks compare text values and
     * null stays distinct from "0".
     */
    private String isPay;//支持月结 支持微信支付 支持预充值  0可以 1不可以
    private String isMonthClear; //月结卡号
    private String monthClearId; //京东月结编码
    /**
     * Kept as a string code; null, meaning never set, differs from "0" in both equals and
     * hashCode.
     */
    private String isPlayPhone; //是否已播报手机号 0 否, 1 是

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

    public Integer getCancel() {
        // Returns the boxed value as stored, possibly null; assigning the result to an int unboxes
        // it and throws on null.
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

    public void setUDF1(String UDF1) {
        this.UDF1 = UDF1;
    }

    public String getUDF2() {
        return UDF2;
    }

    public void setUDF2(String UDF2) {
        this.UDF2 = UDF2;
    }

    public String getUDF3() {
        return UDF3;
    }

    public void setUDF3(String UDF3) {
        this.UDF3 = UDF3;
    }

    public String getUDF4() {
        return UDF4;
    }

    public void setUDF4(String UDF4) {
        this.UDF4 = UDF4;
    }

    public String getUDF5() {
        return UDF5;
    }

    public void setUDF5(String UDF5) {
        this.UDF5 = UDF5;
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

    // 手机为空串时取电话
    public String getSendTel() {
        // "".equals(sendMobile) is false for null, so the fallback fires only for an exactly empty
        // mobile. With sendMobile "" and sendPhone "123" the result is "123". With sendMobile null
        // and sendPhone "123" the result is null, because the else branch returns the null mobile.
        // A whitespace-only mobile such as " " is also returned as is.
        if ("".equals(sendMobile)) {
            return sendPhone;
        } else {
            // Reached for null, blank-but-nonempty and real values alike, so the caller still
            // needs its own null check.
            return sendMobile;
        }
    }

    /**
     * Stores into sendTel, which getSendTel never reads. After setSendTel("x"), getSendTel() still
     * returns the mobile or phone value, while equals and hashCode now see "x".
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

    // 手机为空串时取电话
    public String getRecTel() {
        // Same rule as the sender side: only an exactly empty recMobile switches to recPhone. A
        // null recMobile is returned as null even when recPhone holds a value.
        if ("".equals(recMobile)) {
            return recPhone;
        } else {
            // Also the path for null and whitespace values, so a null result here does not mean
            // recPhone was checked.
            return recMobile;
        }
    }

    /**
     * Writes recTel, which getRecTel ignores. The value only changes the outcome of equals and
     * hashCode.
     */
    public void setRecTel(String recTel) {
        this.recTel = recTel;
    }

    public int getId() {
        return id;
    }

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
     * Plain boolean read. The unusual name is the only accessor for this flag, and setIscheck is
     * its writer.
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

    /**
     * equals and hashCode use the same set of fields, which keeps equal instances hashing equally.
     * Any field added to the class must be added to both, or instances that differ only in that
     * field will still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: the same reference is equal without any field comparison.
        if (this == o)
            return true;
        // instanceof also rejects null, so equals(null) returns false without throwing. A subclass
        // instance passes this check and is compared only on these fields.
        if (!(o instanceof ReceiveModelNew))
            return false;

        ReceiveModelNew that = (ReceiveModelNew) o;

        // The primitive fields are compared first because int and boolean comparisons are cheaper
        // than string equals. The order changes only cost, not the result, since every field must
        // match.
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
        // Compares the selection flag too, so toggling ischeck on an otherwise identical order
        // makes it unequal.
        if (ischeck != that.ischeck)
            return false;
        // Null-safe comparison used for every reference field: both null count as equal, exactly
        // one null is unequal, otherwise String.equals decides. That comparison is case-sensitive,
        // and "" differs from null.
        if (orderID != null ? !orderID.equals(that.orderID) : that.orderID != null) {
            return false;
        }
        if (loginAccount != null ? !loginAccount.equals(that.loginAccount)
                : that.loginAccount != null) {
            return false;
        }
        if (orderType != null ? !orderType.equals(that.orderType) : that.orderType != null) {
            return false;
        }
        if (orderCode != null ? !orderCode.equals(that.orderCode) : that.orderCode != null) {
            return false;
        }
        if (mailNo != null ? !mailNo.equals(that.mailNo) : that.mailNo != null) {
            return false;
        }
        if (sendName != null ? !sendName.equals(that.sendName) : that.sendName != null) {
            return false;
        }
        // Compares the stored sendTel field, not getSendTel(). Two orders whose getters return the
        // same number can still be unequal here, and orders with different getter results can
        // still pass this check.
        if (sendTel != null ? !sendTel.equals(that.sendTel) : that.sendTel != null) {
            return false;
        }
        if (sendMobile != null ? !sendMobile.equals(that.sendMobile) : that.sendMobile != null) {
            return false;
        }
        if (sendPhone != null ? !sendPhone.equals(that.sendPhone) : that.sendPhone != null) {
            return false;
        }
        if (sendCity != null ? !sendCity.equals(that.sendCity) : that.sendCity != null) {
            return false;
        }
        if (sendStreet != null ? !sendStreet.equals(that.sendStreet) : that.sendStreet != null) {
            return false;
        }
        if (recName != null ? !recName.equals(that.recName) : that.recName != null) {
            return false;
        }
        // As with sendTel, the raw recTel field is compared, not the derived getRecTel() value.
        if (recTel != null ? !recTel.equals(that.recTel) : that.recTel != null) {
            return false;
        }
        if (recMobile != null ? !recMobile.equals(that.recMobile) : that.recMobile != null) {
            return false;
        }
        if (recPhone != null ? !recPhone.equals(that.recPhone) : that.recPhone != null) {
            return false;
        }
        if (recCity != null ? !recCity.equals(that.recCity) : that.recCity != null) {
            return false;
        }
        if (recStreet != null ? !recStreet.equals(that.recStreet) : that.recStreet != null) {
            return false;
        }
        if (objectName != null ? !objectName.equals(that.objectName) : that.objectName != null) {
            return false;
        }
        if (weight != null ? !weight.equals(that.weight) : that.weight != null) {
            return false;
        }
        if (size != null ? !size.equals(that.size) : that.size != null) {
            return false;
        }
        if (price != null ? !price.equals(that.price) : that.price != null) {
            return false;
        }
        if (sStartTime != null ? !sStartTime.equals(that.sStartTime) : that.sStartTime != null) {
            return false;
        }
        if (sEndTime != null ? !sEndTime.equals(that.sEndTime) : that.sEndTime != null) {
            return false;
        }
        if (allocTime != null ? !allocTime.equals(that.allocTime) : that.allocTime != null) {
            return false;
        }
        if (createTime != null ? !createTime.equals(that.createTime) : that.createTime != null) {
            return false;
        }
        if (updateTime != null ? !updateTime.equals(that.updateTime) : that.updateTime != null) {
            return false;
        }
        if (pdfInfo != null ? !pdfInfo.equals(that.pdfInfo) : that.pdfInfo != null) {
            return false;
        }
        if (orderFrom != null ? !orderFrom.equals(that.orderFrom) : that.orderFrom != null) {
            return false;
        }
        if (abnoramlCode != null ? !abnoramlCode.equals(that.abnoramlCode)
                : that.abnoramlCode != null) {
            return false;
        }
        if (abnoramlDesc != null ? !abnoramlDesc.equals(that.abnoramlDesc)
                : that.abnoramlDesc != null) {
            return false;
        }
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null) {
            return false;
        }
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null) {
            return false;
        }
        // Integer.equals compares numeric values, so two separately boxed equal values match even
        // outside the small-integer cache where == would fail. A null and a 0 are unequal.
        if (cancel != null ? !cancel.equals(that.cancel) : that.cancel != null) {
            return false;
        }
        if (grabbillTime != null ? !grabbillTime.equals(that.grabbillTime)
                : that.grabbillTime != null) {
            return false;
        }
        if (headUrl != null ? !headUrl.equals(that.headUrl) : that.headUrl != null) {
            return false;
        }
        if (settleMentmodes != null ? !settleMentmodes.equals(that.settleMentmodes)
                : that.settleMentmodes != null) {
            return false;
        }
        if (extraRequirement != null ? !extraRequirement.equals(that.extraRequirement)
                : that.extraRequirement != null) {
            return false;
        }
        if (embrace_people != null ? !embrace_people.equals(that.embrace_people)
                : that.embrace_people != null) {
            return false;
        }
        if (sender_company != null ? !sender_company.equals(that.sender_company)
                : that.sender_company != null) {
            return false;
        }
        if (receiver_company != null ? !receiver_company.equals(that.receiver_company)
                : that.receiver_company != null) {
            return false;
        }
        if (sender_country != null ? !sender_country.equals(that.sender_country)
                : that.sender_country != null) {
            return false;
        }
        if (receiver_country != null ? !receiver_country.equals(that.receiver_country)
                : that.receiver_country != null) {
            return false;
        }
        if (isInterParts != null ? !isInterParts.equals(that.isInterParts)
                : that.isInterParts != null) {
            return false;
        }
        if (product_type != null ? !product_type.equals(that.product_type)
                : that.product_type != null) {
            return false;
        }
        if (isProtectPrivacy != null ? !isProtectPrivacy.equals(that.isProtectPrivacy)
                : that.isProtectPrivacy != null) {
            return false;
        }
        if (isDispersedBill != null ? !isDispersedBill.equals(that.isDispersedBill)
                : that.isDispersedBill != null) {
            return false;
        }
        if (UDF1 != null ? !UDF1.equals(that.UDF1) : that.UDF1 != null) {
            return false;
        }
        if (UDF2 != null ? !UDF2.equals(that.UDF2) : that.UDF2 != null) {
            return false;
        }
        if (UDF3 != null ? !UDF3.equals(that.UDF3) : that.UDF3 != null) {
            return false;
        }
        if (UDF4 != null ? !UDF4.equals(that.UDF4) : that.UDF4 != null) {
            return false;
        }
        if (UDF5 != null ? !UDF5.equals(that.UDF5) : that.UDF5 != null) {
            return false;
        }
        if (withdrawtype != null ? !withdrawtype.equals(that.withdrawtype)
                : that.withdrawtype != null) {
            return false;
        }
        if (pick_scan_time != null ? !pick_scan_time.equals(that.pick_scan_time)
                : that.pick_scan_time != null) {
            return false;
        }
        if (pick_upload_time != null ? !pick_upload_time.equals(that.pick_upload_time)
                : that.pick_upload_time != null) {
            return false;
        }
        if (tagCode != null ? !tagCode.equals(that.tagCode) : that.tagCode != null) {
            return false;
        }
        if (start_site != null ? !start_site.equals(that.start_site) : that.start_site != null) {
            return false;
        }
        if (selectpack != null ? !selectpack.equals(that.selectpack) : that.selectpack != null) {
            return false;
        }
        if (position != null ? !position.equals(that.position) : that.position != null) {
            return false;
        }
        if (bigpen_code != null ? !bigpen_code.equals(that.bigpen_code) : that.bigpen_code != null) {
            return false;
        }
        if (lattice_mouth_no != null ? !lattice_mouth_no.equals(that.lattice_mouth_no) : that.lattice_mouth_no != null) {
            return false;
        }
        if (bands != null ? !bands.equals(that.bands) : that.bands != null) {
            return false;
        }
        if (is_subscribe != null ? !is_subscribe.equals(that.is_subscribe) : that.is_subscribe != null) {
            return false;
        }
        if (is_feedback != null ? !is_feedback.equals(that.is_feedback) : that.is_feedback != null) {
            return false;
        }
        if (real_name_time != null ? !real_name_time.equals(that.real_name_time) : that.real_name_time != null) {
            return false;
        }
        if (smileOrderType != null ? !smileOrderType.equals(that.smileOrderType) : that.smileOrderType != null) {
            return false;
        }
        if (idcard != null ? !idcard.equals(that.idcard) : that.idcard != null) {
            return false;
        }
        if (isjdorder != null ? !isjdorder.equals(that.isjdorder) : that.isjdorder != null) {
            return false;
        }
        if (isPay != null ? !isPay.equals(that.isPay) : that.isPay != null) {
            return false;
        }
        if (isMonthClear != null ? !isMonthClear.equals(that.isMonthClear) : that.isMonthClear != null) {
            return false;
        }
        // The final field's result is returned directly. Reaching this point means every earlier
        // field already matched, so the whole method is true only if monthClearId matches too.
        return monthClearId != null ? monthClearId.equals(that.monthClearId) : that.monthClearId == null;
    }

    /**
     * Builds the hash with the usual multiply-by-31 accumulation over every field that equals
     * compares, in declaration-like order, with null references contributing 0.
     */
    @Override
    public int hashCode() {
        // Seeded with id. For id 1 and both orderID and loginAccount null, the result goes 1, then
        // 31*1+0 = 31, then 31*31+0 = 961 before status is added.
        int result = id;
        // Multiplying by 31 before adding each field makes the position of a value matter.
        // Swapping the same strings between two fields usually yields a different hash.
        result = 31 * result + (orderID != null ? orderID.hashCode() : 0);
        result = 31 * result + (loginAccount != null ? loginAccount.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + printType;
        result = 31 * result + rePrintCount;
        result = 31 * result + (orderType != null ? orderType.hashCode() : 0);
        result = 31 * result + (orderCode != null ? orderCode.hashCode() : 0);
        result = 31 * result + (mailNo != null ? mailNo.hashCode() : 0);
        result = 31 * result + (sendName != null ? sendName.hashCode() : 0);
        // Uses the stored sendTel, matching equals, not the value getSendTel() derives.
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
        // Integer.hashCode is the value itself, so a null cancel and a cancel of 0 both add 0.
        // Equal hashes for objects that equals separates are allowed.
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
        result = 31 * result + (real_name_time != null ? real_name_time.hashCode():0);
        result = 31 * result + (smileOrderType != null ? smileOrderType.hashCode():0);
        result = 31 * result + (idcard != null ? idcard.hashCode():0);
        // The boolean contributes 1 when set and 0 otherwise.
        result = 31 * result + (ischeck ? 1: 0);
        result = 31 * result + (isjdorder != null ? isjdorder.hashCode():0);
        result = 31 * result + (isPay != null ? isPay.hashCode():0);
        result = 31 * result + (isMonthClear != null ? isMonthClear.hashCode():0);
        result = 31 * result + (monthClearId != null ? monthClearId.hashCode():0);
        // The int arithmetic overflows and wraps silently, which is expected and harmless for
        // hashing. Because every setter feeds into this value, changing a field of an instance
        // already used as a HashMap key or HashSet element leaves it filed under its old hash, so
        // lookups and removal stop finding it.
        return result;

    }
}
