package com.prisalin.ralvodex.receiveModule.rebuild.net;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDataBean implements Parcelable {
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
    private Double weight;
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
    private int bands;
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
    private int hasPdf;
    private int isProtectPrivacy;
    private String newVipUser;
    private String shareUrl;
    private boolean enableBandMailno;
    private boolean enableModifyAddress;
    private boolean enableModifyTime;
    private boolean enableModifyWeight;
    private boolean enableReFeedFreight;
    private boolean enableTransfer;
    private boolean enablefbException;
    private int position;

    public OrderDataBean() {
    }

    protected OrderDataBean(Parcel in) {
        receiveOrderId = in.readString();
        senderMobile = in.readString();
        markingTypes = in.readString();
        mailno = in.readString();
        senderPhone = in.readString();
        partnerId = in.readString();
        senderName = in.readString();
        receiverCity = in.readString();
        senderAddress = in.readString();
        freight = in.readString();
        markingInfos = in.readString();
        payType = in.readString();
        weight = (Double) in.readValue(Double.class.getClassLoader());
        orderType = in.readString();
        senderCity = in.readString();
        receiverAddress = in.readString();
        receiverName = in.readString();
        goodsName = in.readString();
        productType = in.readString();
        feedFreightTime = in.readString();
        gotDeadlineTime = in.readString();
        orderId = in.readString();
        telCountdownTime = in.readString();
        yzdVipTag = in.readInt();
        senderRealname = in.readString();
        status = in.readInt();
        telStatus = in.readInt();
        sendEndTime = in.readString();
        bands = in.readInt();
        receiverMobile = in.readString();
        smileOrderType = in.readString();
        extraRequirement = in.readString();
        isInnerChecked = in.readString();
        showTelCountdown = in.readString();
        cardInfo = in.readString();
        isProtocolCustomer = in.readString();
        yzdDiscount = in.readString();
        merchantsExpress = in.readString();
        prodType = in.readString();
        receiverPhone = in.readString();
        isCheck = in.readInt();
        errMsg = in.readString();
        hdcode = in.readString();
        orderCode = in.readString();
        enterpriseId = in.readString();
        idCard = in.readString();
        idCardType = in.readString();
        sendStartTime = in.readString();
        codValue = in.readDouble();
        groupCount = in.readInt();
        insuredValue = in.readDouble();
        isHandled = in.readInt();
        realnameStatus = in.readInt();
        settlementMethod = in.readString();
        bigpenCode = in.readString();
        bigpenPosition = in.readString();
        checkRefund = in.readString();
        coupon = in.readString();
        exceptionTime = in.readString();
        exceptionType = in.readString();
        gotTime = in.readString();
        hdcodeCheckedTime = in.readString();
        isMonthClear = in.readString();
        latticeMouthNo = in.readString();
        orderStatus = in.readString();
        packageWd = in.readString();
        payStatus = in.readInt();
        printedTime = in.readString();
        receiveAddressId = in.readString();
        safeReceiverPhone = in.readString();
        startSite = in.readString();
        ysbBjm = in.readString();
        amount = in.readString();
        createTime = in.readString();
        grabbillReward = in.readString();
        grabbillTime = in.readString();
        hasPdf = in.readInt();
        isProtectPrivacy = in.readInt();
        newVipUser = in.readString();
        shareUrl = in.readString();
        enableBandMailno = in.readByte() != 0;
        enableModifyAddress = in.readByte() != 0;
        enableModifyTime = in.readByte() != 0;
        enableModifyWeight = in.readByte() != 0;
        enableReFeedFreight = in.readByte() != 0;
        enableTransfer = in.readByte() != 0;
        enablefbException = in.readByte() != 0;
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(receiveOrderId);
        dest.writeString(senderMobile);
        dest.writeString(markingTypes);
        dest.writeString(mailno);
        dest.writeString(senderPhone);
        dest.writeString(partnerId);
        dest.writeString(senderName);
        dest.writeString(receiverCity);
        dest.writeString(senderAddress);
        dest.writeString(freight);
        dest.writeString(markingInfos);
        dest.writeString(payType);
        dest.writeValue(weight);
        dest.writeString(orderType);
        dest.writeString(senderCity);
        dest.writeString(receiverAddress);
        dest.writeString(receiverName);
        dest.writeString(goodsName);
        dest.writeString(productType);
        dest.writeString(feedFreightTime);
        dest.writeString(gotDeadlineTime);
        dest.writeString(orderId);
        dest.writeString(telCountdownTime);
        dest.writeInt(yzdVipTag);
        dest.writeString(senderRealname);
        dest.writeInt(status);
        dest.writeInt(telStatus);
        dest.writeString(sendEndTime);
        dest.writeInt(bands);
        dest.writeString(receiverMobile);
        dest.writeString(smileOrderType);
        dest.writeString(extraRequirement);
        dest.writeString(isInnerChecked);
        dest.writeString(showTelCountdown);
        dest.writeString(cardInfo);
        dest.writeString(isProtocolCustomer);
        dest.writeString(yzdDiscount);
        dest.writeString(merchantsExpress);
        dest.writeString(prodType);
        dest.writeString(receiverPhone);
        dest.writeInt(isCheck);
        dest.writeString(errMsg);
        dest.writeString(hdcode);
        dest.writeString(orderCode);
        dest.writeString(enterpriseId);
        dest.writeString(idCard);
        dest.writeString(idCardType);
        dest.writeString(sendStartTime);
        dest.writeDouble(codValue);
        dest.writeInt(groupCount);
        dest.writeDouble(insuredValue);
        dest.writeInt(isHandled);
        dest.writeInt(realnameStatus);
        dest.writeString(settlementMethod);
        dest.writeString(bigpenCode);
        dest.writeString(bigpenPosition);
        dest.writeString(checkRefund);
        dest.writeString(coupon);
        dest.writeString(exceptionTime);
        dest.writeString(exceptionType);
        dest.writeString(gotTime);
        dest.writeString(hdcodeCheckedTime);
        dest.writeString(isMonthClear);
        dest.writeString(latticeMouthNo);
        dest.writeString(orderStatus);
        dest.writeString(packageWd);
        dest.writeInt(payStatus);
        dest.writeString(printedTime);
        dest.writeString(receiveAddressId);
        dest.writeString(safeReceiverPhone);
        dest.writeString(startSite);
        dest.writeString(ysbBjm);
        dest.writeString(amount);
        dest.writeString(createTime);
        dest.writeString(grabbillReward);
        dest.writeString(grabbillTime);
        dest.writeInt(hasPdf);
        dest.writeInt(isProtectPrivacy);
        dest.writeString(newVipUser);
        dest.writeString(shareUrl);
        dest.writeByte((byte) (enableBandMailno ? 1 : 0));
        dest.writeByte((byte) (enableModifyAddress ? 1 : 0));
        dest.writeByte((byte) (enableModifyTime ? 1 : 0));
        dest.writeByte((byte) (enableModifyWeight ? 1 : 0));
        dest.writeByte((byte) (enableReFeedFreight ? 1 : 0));
        dest.writeByte((byte) (enableTransfer ? 1 : 0));
        dest.writeByte((byte) (enablefbException ? 1 : 0));
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderDataBean> CREATOR = new Creator<OrderDataBean>() {
        @Override
        public OrderDataBean createFromParcel(Parcel in) {
            return new OrderDataBean(in);
        }

        @Override
        public OrderDataBean[] newArray(int size) {
            return new OrderDataBean[size];
        }
    };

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

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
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

    public int getBands() {
        return bands;
    }

    public void setBands(int bands) {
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
    /**
     * 揽收上传用的扫描记录：按本订单生成一条揽收扫描（类型 14），格式与 ReceiveScanModel 相同
     */
    @Override
    public String toString() {
        String currentDate = com.prisalin.ralvodex.common.utils.DateFormatUtils.getCurrentDate(
                com.prisalin.ralvodex.common.utils.DateFormatUtils.dateFormatYMDHMS);
        com.prisalin.ralvodex.common.bean.info.UserInfo user = com.prisalin.ralvodex.common.utils.CommonUtil.getCurrentUser();
        com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel model = new com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel();
        model.setShipID(mailno);
        model.setScanTime(currentDate);
        model.setCreateTime(currentDate);
        model.setUpdateTime(currentDate);
        model.setScanType(14);
        model.setLoginAccount(user.getMobile());
        model.setScanEmp(user.getEmpid());
        model.setScanSite(user.getCompany());
        model.setBtchID(com.prisalin.ralvodex.common.utils.CommonUtil.getBatchID(mailno));
        model.setIsUploaded(0);
        model.setTransTyp("12");
        model.setFrgtWgt(weight == null ? "" : String.valueOf(weight));
        model.setOrderID(orderId);
        model.setReceiveOrderId(receiveOrderId);
        model.setReceiveType(String.valueOf(status));
        return model.toString();
    }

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

    public int getHasPdf() {
        return hasPdf;
    }

    public void setHasPdf(int hasPdf) {
        this.hasPdf = hasPdf;
    }

    public int getIsProtectPrivacy() {
        return isProtectPrivacy;
    }

    public void setIsProtectPrivacy(int isProtectPrivacy) {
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
