package com.prisalin.ralvodex.receiveModule.rebuild.net;

public class OrderDataBean {
    private String receiveOrderId;
    private String senderMobile;
    private String markingTypes;
    private String mailno;
    private String senderPhone;
    private String partnerId;
    private String senderName;
    private String receiverCity;
    private String senderAddress;
    private String freight;
    private String markingInfos;
    private String payType;
    private String weight;
    private String orderType;
    private String senderCity;
    private String receiverAddress;
    private String receiverName;
    private String goodsName;
    private String productType;
    private String feedFreightTime;
    private String gotDeadlineTime;
    private String orderId;
    private String telCountdownTime;
    private int yzdVipTag;
    private String senderRealname;
    private int status;
    private int telStatus;
    private String sendEndTime;
    private String bands;
    private String receiverMobile;
    private String smileOrderType;
    private String extraRequirement;
    private String isInnerChecked;
    private String showTelCountdown;
    private String cardInfo;
    private String isProtocolCustomer;
    private String yzdDiscount;
    private String merchantsExpress;
    private String prodType;
    private String receiverPhone;
    private int isCheck;
    private String errMsg;
    private String hdcode;
    private String orderCode;
    private String enterpriseId;
    private String idCard;
    private String idCardType;
    private String sendStartTime;
    private double codValue;
    private int groupCount;
    private double insuredValue;
    private int isHandled;
    private int realnameStatus;
    private String settlementMethod;
    private String bigpenCode;
    private String bigpenPosition;
    private String checkRefund;
    private String coupon;
    private String exceptionTime;
    private String exceptionType;
    private String gotTime;
    private String hdcodeCheckedTime;
    private String isMonthClear;
    private String latticeMouthNo;
    private String orderStatus;
    private String packageWd;
    private int payStatus;
    private String printedTime;
    private String receiveAddressId;
    private String safeReceiverPhone;
    private String startSite;
    private String ysbBjm;
    private String amount;
    private String createTime;
    private String grabbillReward;
    private String grabbillTime;
    private String hasPdf;
    private String isProtectPrivacy;
    private String newVipUser;
    private String shareUrl;
    private boolean enableBandMailno;
    private boolean enableModifyAddress;
    private boolean enableModifyTime;
    private boolean enableModifyWeight;
    private boolean enableReFeedFreight;
    private boolean enableTransfer;
    private boolean enablefbException;
    private String position;

    public String getReceiveOrderId() {
        return receiveOrderId;
    }

    public void setReceiveOrderId(String receiveOrderId) {
        this.receiveOrderId = receiveOrderId;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public String getMarkingTypes() {
        return markingTypes;
    }

    public void setMarkingTypes(String markingTypes) {
        this.markingTypes = markingTypes;
    }

    public String getMailno() {
        return mailno;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getMarkingInfos() {
        return markingInfos;
    }

    public void setMarkingInfos(String markingInfos) {
        this.markingInfos = markingInfos;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getFeedFreightTime() {
        return feedFreightTime;
    }

    public void setFeedFreightTime(String feedFreightTime) {
        this.feedFreightTime = feedFreightTime;
    }

    public String getGotDeadlineTime() {
        return gotDeadlineTime;
    }

    public void setGotDeadlineTime(String gotDeadlineTime) {
        this.gotDeadlineTime = gotDeadlineTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTelCountdownTime() {
        return telCountdownTime;
    }

    public void setTelCountdownTime(String telCountdownTime) {
        this.telCountdownTime = telCountdownTime;
    }

    public int getYzdVipTag() {
        return yzdVipTag;
    }

    public void setYzdVipTag(int yzdVipTag) {
        this.yzdVipTag = yzdVipTag;
    }

    public String getSenderRealname() {
        return senderRealname;
    }

    public void setSenderRealname(String senderRealname) {
        this.senderRealname = senderRealname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTelStatus() {
        return telStatus;
    }

    public void setTelStatus(int telStatus) {
        this.telStatus = telStatus;
    }

    public String getSendEndTime() {
        return sendEndTime;
    }

    public void setSendEndTime(String sendEndTime) {
        this.sendEndTime = sendEndTime;
    }

    public String getBands() {
        return bands;
    }

    public void setBands(String bands) {
        this.bands = bands;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getSmileOrderType() {
        return smileOrderType;
    }

    public void setSmileOrderType(String smileOrderType) {
        this.smileOrderType = smileOrderType;
    }

    public String getExtraRequirement() {
        return extraRequirement;
    }

    public void setExtraRequirement(String extraRequirement) {
        this.extraRequirement = extraRequirement;
    }

    public String getIsInnerChecked() {
        return isInnerChecked;
    }

    public void setIsInnerChecked(String isInnerChecked) {
        this.isInnerChecked = isInnerChecked;
    }

    public String getShowTelCountdown() {
        return showTelCountdown;
    }

    public void setShowTelCountdown(String showTelCountdown) {
        this.showTelCountdown = showTelCountdown;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getIsProtocolCustomer() {
        return isProtocolCustomer;
    }

    public void setIsProtocolCustomer(String isProtocolCustomer) {
        this.isProtocolCustomer = isProtocolCustomer;
    }

    public String getYzdDiscount() {
        return yzdDiscount;
    }

    public void setYzdDiscount(String yzdDiscount) {
        this.yzdDiscount = yzdDiscount;
    }

    public String getMerchantsExpress() {
        return merchantsExpress;
    }

    public void setMerchantsExpress(String merchantsExpress) {
        this.merchantsExpress = merchantsExpress;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getHdcode() {
        return hdcode;
    }

    public void setHdcode(String hdcode) {
        this.hdcode = hdcode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public String getSendStartTime() {
        return sendStartTime;
    }

    public void setSendStartTime(String sendStartTime) {
        this.sendStartTime = sendStartTime;
    }

    public double getCodValue() {
        return codValue;
    }

    public void setCodValue(double codValue) {
        this.codValue = codValue;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public double getInsuredValue() {
        return insuredValue;
    }

    public void setInsuredValue(double insuredValue) {
        this.insuredValue = insuredValue;
    }

    public int getIsHandled() {
        return isHandled;
    }

    public void setIsHandled(int isHandled) {
        this.isHandled = isHandled;
    }

    public int getRealnameStatus() {
        return realnameStatus;
    }

    public void setRealnameStatus(int realnameStatus) {
        this.realnameStatus = realnameStatus;
    }

    public String getSettlementMethod() {
        return settlementMethod;
    }

    public void setSettlementMethod(String settlementMethod) {
        this.settlementMethod = settlementMethod;
    }

    public String getBigpenCode() {
        return bigpenCode;
    }

    public void setBigpenCode(String bigpenCode) {
        this.bigpenCode = bigpenCode;
    }

    public String getBigpenPosition() {
        return bigpenPosition;
    }

    public void setBigpenPosition(String bigpenPosition) {
        this.bigpenPosition = bigpenPosition;
    }

    public String getCheckRefund() {
        return checkRefund;
    }

    public void setCheckRefund(String checkRefund) {
        this.checkRefund = checkRefund;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getExceptionTime() {
        return exceptionTime;
    }

    public void setExceptionTime(String exceptionTime) {
        this.exceptionTime = exceptionTime;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getGotTime() {
        return gotTime;
    }

    public void setGotTime(String gotTime) {
        this.gotTime = gotTime;
    }

    public String getHdcodeCheckedTime() {
        return hdcodeCheckedTime;
    }

    public void setHdcodeCheckedTime(String hdcodeCheckedTime) {
        this.hdcodeCheckedTime = hdcodeCheckedTime;
    }

    public String getIsMonthClear() {
        return isMonthClear;
    }

    public void setIsMonthClear(String isMonthClear) {
        this.isMonthClear = isMonthClear;
    }

    public String getLatticeMouthNo() {
        return latticeMouthNo;
    }

    public void setLatticeMouthNo(String latticeMouthNo) {
        this.latticeMouthNo = latticeMouthNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPackageWd() {
        return packageWd;
    }

    public void setPackageWd(String packageWd) {
        this.packageWd = packageWd;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPrintedTime() {
        return printedTime;
    }

    public void setPrintedTime(String printedTime) {
        this.printedTime = printedTime;
    }

    public String getReceiveAddressId() {
        return receiveAddressId;
    }

    public void setReceiveAddressId(String receiveAddressId) {
        this.receiveAddressId = receiveAddressId;
    }

    public String getSafeReceiverPhone() {
        return safeReceiverPhone;
    }

    public void setSafeReceiverPhone(String safeReceiverPhone) {
        this.safeReceiverPhone = safeReceiverPhone;
    }

    public String getStartSite() {
        return startSite;
    }

    public void setStartSite(String startSite) {
        this.startSite = startSite;
    }

    public String getYsbBjm() {
        return ysbBjm;
    }

    public void setYsbBjm(String ysbBjm) {
        this.ysbBjm = ysbBjm;
    }
    // TODO method toString

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGrabbillReward() {
        return grabbillReward;
    }

    public void setGrabbillReward(String grabbillReward) {
        this.grabbillReward = grabbillReward;
    }

    public String getGrabbillTime() {
        return grabbillTime;
    }

    public void setGrabbillTime(String grabbillTime) {
        this.grabbillTime = grabbillTime;
    }

    public String getHasPdf() {
        return hasPdf;
    }

    public void setHasPdf(String hasPdf) {
        this.hasPdf = hasPdf;
    }

    public String getIsProtectPrivacy() {
        return isProtectPrivacy;
    }

    public void setIsProtectPrivacy(String isProtectPrivacy) {
        this.isProtectPrivacy = isProtectPrivacy;
    }

    public String getNewVipUser() {
        return newVipUser;
    }

    public void setNewVipUser(String newVipUser) {
        this.newVipUser = newVipUser;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isEnableBandMailno() {
        return enableBandMailno;
    }

    public void setEnableBandMailno(boolean enableBandMailno) {
        this.enableBandMailno = enableBandMailno;
    }

    public boolean isEnableModifyAddress() {
        return enableModifyAddress;
    }

    public void setEnableModifyAddress(boolean enableModifyAddress) {
        this.enableModifyAddress = enableModifyAddress;
    }

    public boolean isEnableModifyTime() {
        return enableModifyTime;
    }

    public void setEnableModifyTime(boolean enableModifyTime) {
        this.enableModifyTime = enableModifyTime;
    }

    public boolean isEnableModifyWeight() {
        return enableModifyWeight;
    }

    public void setEnableModifyWeight(boolean enableModifyWeight) {
        this.enableModifyWeight = enableModifyWeight;
    }

    public boolean isEnableReFeedFreight() {
        return enableReFeedFreight;
    }

    public void setEnableReFeedFreight(boolean enableReFeedFreight) {
        this.enableReFeedFreight = enableReFeedFreight;
    }

    public boolean isEnableTransfer() {
        return enableTransfer;
    }

    public void setEnableTransfer(boolean enableTransfer) {
        this.enableTransfer = enableTransfer;
    }

    public boolean isEnablefbException() {
        return enablefbException;
    }

    public void setEnablefbException(boolean enablefbException) {
        this.enablefbException = enablefbException;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
