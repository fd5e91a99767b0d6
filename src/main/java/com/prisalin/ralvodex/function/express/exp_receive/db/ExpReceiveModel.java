package com.prisalin.ralvodex.function.express.exp_receive.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * 快递揽件信息
 */
@DatabaseTable(tableName = "tmsExpressReceive")
public class ExpReceiveModel implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "loginAccount", index = true)
    private String loginAccount;

    @DatabaseField(columnName = "orderID")
    private String orderID;

    @DatabaseField(columnName = "goodsTotalAmount")
    private String goodsTotalAmount;

    @DatabaseField(columnName = "mainShipID")
    private String mainShipID;

    @DatabaseField(columnName = "sendMobile")
    private String sendMobile;

    @DatabaseField(columnName = "goodsTotalWeight")
    private String goodsTotalWeight;

    @DatabaseField(columnName = "goodsName")
    private String goodsName;

    @DatabaseField(columnName = "recAddress")
    private String recAddress;

    @DatabaseField(columnName = "recCity")
    private String recCity;

    @DatabaseField(columnName = "recName")
    private String recName;

    @DatabaseField(columnName = "recCompany")
    private String recCompany;

    @DatabaseField(columnName = "recMobile")
    private String recMobile;

    @DatabaseField(columnName = "sendType")
    private int sendType;

    @DatabaseField(columnName = "paymentMethod")
    private int paymentMethod;

    @DatabaseField(columnName = "recPhone")
    private String recPhone;

    @DatabaseField(columnName = "sendPhone")
    private String sendPhone;

    @DatabaseField(columnName = "totalCost")
    private String totalCost;

    @DatabaseField(columnName = "notifyState")
    private int notifyState;

    @DatabaseField(columnName = "sendAddress")
    private String sendAddress;

    @DatabaseField(columnName = "sendCompany")
    private String sendCompany;

    @DatabaseField(columnName = "sendName")
    private String sendName;

    @DatabaseField(columnName = "updateTime")
    private String updateTime;

    @DatabaseField(columnName = "floorsCount")
    private String floorsCount;

    @DatabaseField(columnName = "guidePriceUpstairs")
    private String guidePriceUpstairs;

    @DatabaseField(columnName = "goodsTotalSize")
    private String goodsTotalSize;

    @DatabaseField(columnName = "isElevator")
    private int isElevator;

    @DatabaseField(columnName = "isHasPrintInfo")
    private int isHasPrintInfo;

    @DatabaseField(columnName = "sendCity")
    private String sendCity;

    @DatabaseField(columnName = "guidePriceFreight")
    private String guidePriceFreight;

    @DatabaseField(columnName = "orderState")
    private int orderState;

    @DatabaseField(columnName = "pickupName")
    private String pickupName;

    @DatabaseField(columnName = "isSignReceipt")
    private int isSignReceipt;

    @DatabaseField(columnName = "printCount")
    private int printCount;

    @DatabaseField(columnName = "createTime")
    private String createTime;

    @DatabaseField(columnName = "pickupAddress")
    private String pickupAddress;

    @DatabaseField(columnName = "printTime")
    private String printTime;

    @DatabaseField(columnName = "signedTime")
    private String signedTime;

    @DatabaseField(columnName = "isHasDetail")
    private int isHasDetail;

    @DatabaseField(columnName = "appointmentEndTime")
    private String appointmentEndTime;

    @DatabaseField(columnName = "appointmentStartTime")
    private String appointmentStartTime;

    @DatabaseField(columnName = "receiptFee")
    private String receiptFee;

    @DatabaseField(columnName = "senderTransformCompany")
    private String senderTransformCompany;

    @DatabaseField(columnName = "settlementTime")
    private String settlementTime;

    @DatabaseField(columnName = "codAmount")
    private String codAmount;

    @DatabaseField(columnName = "customNo")
    private String customNo;

    @DatabaseField(columnName = "goodsPackage")
    private String goodsPackage;

    @DatabaseField(columnName = "insuredAmount")
    private String insuredAmount;

    @DatabaseField(columnName = "midFirstCode")
    private String midFirstCode;

    @DatabaseField(columnName = "midSecondCode")
    private String midSecondCode;

    @DatabaseField(columnName = "midThirdCode")
    private String midThirdCode;

    @DatabaseField(columnName = "payAmount")
    private String payAmount;

    @DatabaseField(columnName = "receiverTransformCenter")
    private String receiverTransformCenter;

    @DatabaseField(columnName = "receiverTransformCompany")
    private String receiverTransformCompany;

    @DatabaseField(columnName = "sendFee")
    private String sendFee;

    @DatabaseField(columnName = "senderTransformCenter")
    private String senderTransformCenter;

    @DatabaseField(columnName = "flag")
    private boolean flag;

    @DatabaseField(columnName = "goodsType")
    private String goodsType;

    @DatabaseField(columnName = "remark")
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getGoodsTotalAmount() {
        return goodsTotalAmount;
    }

    public void setGoodsTotalAmount(String goodsTotalAmount) {
        this.goodsTotalAmount = goodsTotalAmount;
    }

    public String getMainShipID() {
        return mainShipID;
    }

    public void setMainShipID(String mainShipID) {
        this.mainShipID = mainShipID;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public void setSendMobile(String sendMobile) {
        this.sendMobile = sendMobile;
    }

    public String getGoodsTotalWeight() {
        return goodsTotalWeight;
    }

    public void setGoodsTotalWeight(String goodsTotalWeight) {
        this.goodsTotalWeight = goodsTotalWeight;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getRecAddress() {
        return recAddress;
    }

    public void setRecAddress(String recAddress) {
        this.recAddress = recAddress;
    }

    public String getRecCity() {
        return recCity;
    }

    public void setRecCity(String recCity) {
        this.recCity = recCity;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public String getRecCompany() {
        return recCompany;
    }

    public void setRecCompany(String recCompany) {
        this.recCompany = recCompany;
    }

    public String getRecMobile() {
        return recMobile;
    }

    public void setRecMobile(String recMobile) {
        this.recMobile = recMobile;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getRecPhone() {
        return recPhone;
    }

    public void setRecPhone(String recPhone) {
        this.recPhone = recPhone;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public int getNotifyState() {
        return notifyState;
    }

    public void setNotifyState(int notifyState) {
        this.notifyState = notifyState;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getSendCompany() {
        return sendCompany;
    }

    public void setSendCompany(String sendCompany) {
        this.sendCompany = sendCompany;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFloorsCount() {
        return floorsCount;
    }

    public void setFloorsCount(String floorsCount) {
        this.floorsCount = floorsCount;
    }

    public String getGuidePriceUpstairs() {
        return guidePriceUpstairs;
    }

    public void setGuidePriceUpstairs(String guidePriceUpstairs) {
        this.guidePriceUpstairs = guidePriceUpstairs;
    }

    public String getGoodsTotalSize() {
        return goodsTotalSize;
    }

    public void setGoodsTotalSize(String goodsTotalSize) {
        this.goodsTotalSize = goodsTotalSize;
    }

    public int getIsElevator() {
        return isElevator;
    }

    public void setIsElevator(int isElevator) {
        this.isElevator = isElevator;
    }

    public int getIsHasPrintInfo() {
        return isHasPrintInfo;
    }

    public void setIsHasPrintInfo(int isHasPrintInfo) {
        this.isHasPrintInfo = isHasPrintInfo;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getGuidePriceFreight() {
        return guidePriceFreight;
    }

    public void setGuidePriceFreight(String guidePriceFreight) {
        this.guidePriceFreight = guidePriceFreight;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getPickupName() {
        return pickupName;
    }

    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }

    public int getIsSignReceipt() {
        return isSignReceipt;
    }

    public void setIsSignReceipt(int isSignReceipt) {
        this.isSignReceipt = isSignReceipt;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getPrintTime() {
        return printTime;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public String getSignedTime() {
        return signedTime;
    }

    public void setSignedTime(String signedTime) {
        this.signedTime = signedTime;
    }

    public int getIsHasDetail() {
        return isHasDetail;
    }

    public void setIsHasDetail(int isHasDetail) {
        this.isHasDetail = isHasDetail;
    }

    public String getAppointmentEndTime() {
        return appointmentEndTime;
    }

    public void setAppointmentEndTime(String appointmentEndTime) {
        this.appointmentEndTime = appointmentEndTime;
    }

    public String getAppointmentStartTime() {
        return appointmentStartTime;
    }

    public void setAppointmentStartTime(String appointmentStartTime) {
        this.appointmentStartTime = appointmentStartTime;
    }

    public String getReceiptFee() {
        return receiptFee;
    }

    public void setReceiptFee(String receiptFee) {
        this.receiptFee = receiptFee;
    }

    public String getSenderTransformCompany() {
        return senderTransformCompany;
    }

    public void setSenderTransformCompany(String senderTransformCompany) {
        this.senderTransformCompany = senderTransformCompany;
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    public String getCodAmount() {
        return codAmount;
    }

    public void setCodAmount(String codAmount) {
        this.codAmount = codAmount;
    }

    public String getCustomNo() {
        return customNo;
    }

    public void setCustomNo(String customNo) {
        this.customNo = customNo;
    }

    public String getGoodsPackage() {
        return goodsPackage;
    }

    public void setGoodsPackage(String goodsPackage) {
        this.goodsPackage = goodsPackage;
    }

    public String getInsuredAmount() {
        return insuredAmount;
    }

    public void setInsuredAmount(String insuredAmount) {
        this.insuredAmount = insuredAmount;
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

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getReceiverTransformCenter() {
        return receiverTransformCenter;
    }

    public void setReceiverTransformCenter(String receiverTransformCenter) {
        this.receiverTransformCenter = receiverTransformCenter;
    }

    public String getReceiverTransformCompany() {
        return receiverTransformCompany;
    }

    public void setReceiverTransformCompany(String receiverTransformCompany) {
        this.receiverTransformCompany = receiverTransformCompany;
    }

    public String getSendFee() {
        return sendFee;
    }

    public void setSendFee(String sendFee) {
        this.sendFee = sendFee;
    }

    public String getSenderTransformCenter() {
        return senderTransformCenter;
    }

    public void setSenderTransformCenter(String senderTransformCenter) {
        this.senderTransformCenter = senderTransformCenter;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
