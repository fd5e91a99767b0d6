package com.prisalin.ralvodex.function.express.exp_receive.db;

public class ExpReceiveModel {

    private String orderID;

    private String goodsTotalAmount;

    private String mainShipID;

    private String sendMobile;

    private String goodsTotalWeight;

    private String goodsName;

    private String recAddress;

    private String recCity;

    private String recName;

    private String recCompany;

    private String recMobile;

    private int sendType;

    private int paymentMethod;

    private String recPhone;

    private String sendPhone;

    private String totalCost;

    private int notifyState;

    private String sendAddress;

    private String sendCompany;

    private String sendName;

    private String updateTime;

    private String floorsCount;

    private String guidePriceUpstairs;

    private String goodsTotalSize;

    private int isElevator;

    private int isHasPrintInfo;

    private String sendCity;

    private String guidePriceFreight;

    private int orderState;

    private String pickupName;

    private int isSignReceipt;

    private int printCount;

    private String createTime;

    private String id;

    private String loginAccount;

    private String pickupAddress;

    private String printTime;

    private String signedTime;

    private int isHasDetail;

    private String appointmentEndTime;

    private String appointmentStartTime;

    private String receiptFee;

    private String senderTransformCompany;

    private String settlementTime;

    private String codAmount;

    private String customNo;

    private String goodsPackage;

    private String insuredAmount;

    private String midFirstCode;

    private String midSecondCode;

    private String midThirdCode;

    private String payAmount;

    private String receiverTransformCenter;

    private String receiverTransformCompany;

    private String sendFee;

    private String senderTransformCenter;

    private boolean flag;

    private String goodsType;

    private String remark;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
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
