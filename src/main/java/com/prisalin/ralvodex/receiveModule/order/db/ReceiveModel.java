package com.prisalin.ralvodex.receiveModule.order.db;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiveModel implements Parcelable {
    private String markingTypes;
    private String orderType;
    private String receiverCity;
    private String mailNo;
    private String partnerId;
    private String senderMobile;
    private String markingInfos;
    private String orderId;
    private String senderName;
    private String receiverAddress;
    private String realName;
    private String payType;
    private String freight;
    private String receiverName;
    private String sendEndTime;
    private String goodsName;
    private String receiverMobile;
    private String senderAddress;
    private String weight;
    private String senderCity;
    private String productType;
    private String receiveOrderId;
    private String feedFreightTime;
    private String senderPhone;
    private String isPrinted;
    private String orderFrom;
    private String status;
    private String prodType;
    private String realnameStatues;
    private String exceptionStatus;
    private String smileOrderType;
    private String otherCharges;
    private int isCheck;
    private String remarkId;
    private String extraRequirement;
    private String monthClearId;
    private String premium;
    private String receiverPhone;
    private String safeReceiverPhone;
    private String yzdVipTag;
    private String agingThing;
    private String isBind;
    private String sendStartTime;
    private String createTime;
    private String cardInfo;
    private String idCard;
    private String idCardType;
    private String exceptionType;
    private String gotTime;
    private String isProtectPrivacy;
    private String hasPdf;
    private String isPreBand;
    private String payStatus;
    private String senderCompany;
    private String commonReceive;
    private String isUpload;
    private String hdcodeCheckedTime;
    private String bigpenCode;
    private String bigpenPosition;
    private String collectionValue;
    private String latticeMouthNo;
    private String receiverCompany;
    private String safeSenderPhone;
    private String appointmentTime;
    private String isMonthClear;
    private String mobile;
    private String pdf;
    private String printedTime;
    private String telStatus;
    private String orderCode;
    private String pickUpCode;
    private String split;
    private String empCode;
    private String empCompanyCode;
    private String exceptionTime;
    private String senderCountry;
    private String gotDeadlineTime;
    private String packageWd;
    private String proReceiTime;
    private String receiverCountry;
    private String settlementMethod;
    private String startSite;
    private String taskTag;
    private String telCountdownTime;
    private String bandTime;
    private String embracePeople;
    private String grabbillReward;
    private String grabbillTime;
    private String isDispersedBill;
    private String isInterParts;
    private String isJdOrder;
    private String isPay;
    private String latitude;
    private String longitude;
    private String modifiedTime;
    private String overTime;
    private String pickScanTime;
    private String pickUploadTime;
    private String pointTime;
    private String preFreight;
    private String price;
    private int rePrintCount;
    private String receiveTime;
    private String size;
    private String tagCode;
    private String warningTime;
    private String withdrawType;
    private String showTelCountdown;
    private Integer checkRefund;
    private boolean isInnerChecked;
    private String receiverCountryCn;
    private String newVipUser;
    private String sendProductType;
    private String merchantsExpress;
    private String yzdDiscount;
    private Long id;

    public ReceiveModel() {
    }

    protected ReceiveModel(Parcel in) {
        markingTypes = in.readString();
        orderType = in.readString();
        receiverCity = in.readString();
        mailNo = in.readString();
        partnerId = in.readString();
        senderMobile = in.readString();
        markingInfos = in.readString();
        orderId = in.readString();
        senderName = in.readString();
        receiverAddress = in.readString();
        realName = in.readString();
        payType = in.readString();
        freight = in.readString();
        receiverName = in.readString();
        sendEndTime = in.readString();
        goodsName = in.readString();
        receiverMobile = in.readString();
        senderAddress = in.readString();
        weight = in.readString();
        senderCity = in.readString();
        productType = in.readString();
        receiveOrderId = in.readString();
        feedFreightTime = in.readString();
        senderPhone = in.readString();
        isPrinted = in.readString();
        orderFrom = in.readString();
        status = in.readString();
        prodType = in.readString();
        realnameStatues = in.readString();
        exceptionStatus = in.readString();
        smileOrderType = in.readString();
        otherCharges = in.readString();
        isCheck = in.readInt();
        remarkId = in.readString();
        extraRequirement = in.readString();
        monthClearId = in.readString();
        premium = in.readString();
        receiverPhone = in.readString();
        safeReceiverPhone = in.readString();
        yzdVipTag = in.readString();
        agingThing = in.readString();
        isBind = in.readString();
        sendStartTime = in.readString();
        createTime = in.readString();
        cardInfo = in.readString();
        idCard = in.readString();
        idCardType = in.readString();
        exceptionType = in.readString();
        gotTime = in.readString();
        isProtectPrivacy = in.readString();
        hasPdf = in.readString();
        isPreBand = in.readString();
        payStatus = in.readString();
        senderCompany = in.readString();
        commonReceive = in.readString();
        isUpload = in.readString();
        hdcodeCheckedTime = in.readString();
        bigpenCode = in.readString();
        bigpenPosition = in.readString();
        collectionValue = in.readString();
        latticeMouthNo = in.readString();
        receiverCompany = in.readString();
        safeSenderPhone = in.readString();
        appointmentTime = in.readString();
        isMonthClear = in.readString();
        mobile = in.readString();
        pdf = in.readString();
        printedTime = in.readString();
        telStatus = in.readString();
        orderCode = in.readString();
        pickUpCode = in.readString();
        split = in.readString();
        empCode = in.readString();
        empCompanyCode = in.readString();
        exceptionTime = in.readString();
        senderCountry = in.readString();
        gotDeadlineTime = in.readString();
        packageWd = in.readString();
        proReceiTime = in.readString();
        receiverCountry = in.readString();
        settlementMethod = in.readString();
        startSite = in.readString();
        taskTag = in.readString();
        telCountdownTime = in.readString();
        bandTime = in.readString();
        embracePeople = in.readString();
        grabbillReward = in.readString();
        grabbillTime = in.readString();
        isDispersedBill = in.readString();
        isInterParts = in.readString();
        isJdOrder = in.readString();
        isPay = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        modifiedTime = in.readString();
        overTime = in.readString();
        pickScanTime = in.readString();
        pickUploadTime = in.readString();
        pointTime = in.readString();
        preFreight = in.readString();
        price = in.readString();
        rePrintCount = in.readInt();
        receiveTime = in.readString();
        size = in.readString();
        tagCode = in.readString();
        warningTime = in.readString();
        withdrawType = in.readString();
        showTelCountdown = in.readString();
        checkRefund = (Integer) in.readValue(Integer.class.getClassLoader());
        isInnerChecked = in.readByte() != 0;
        receiverCountryCn = in.readString();
        newVipUser = in.readString();
        sendProductType = in.readString();
        merchantsExpress = in.readString();
        yzdDiscount = in.readString();
        id = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(markingTypes);
        dest.writeString(orderType);
        dest.writeString(receiverCity);
        dest.writeString(mailNo);
        dest.writeString(partnerId);
        dest.writeString(senderMobile);
        dest.writeString(markingInfos);
        dest.writeString(orderId);
        dest.writeString(senderName);
        dest.writeString(receiverAddress);
        dest.writeString(realName);
        dest.writeString(payType);
        dest.writeString(freight);
        dest.writeString(receiverName);
        dest.writeString(sendEndTime);
        dest.writeString(goodsName);
        dest.writeString(receiverMobile);
        dest.writeString(senderAddress);
        dest.writeString(weight);
        dest.writeString(senderCity);
        dest.writeString(productType);
        dest.writeString(receiveOrderId);
        dest.writeString(feedFreightTime);
        dest.writeString(senderPhone);
        dest.writeString(isPrinted);
        dest.writeString(orderFrom);
        dest.writeString(status);
        dest.writeString(prodType);
        dest.writeString(realnameStatues);
        dest.writeString(exceptionStatus);
        dest.writeString(smileOrderType);
        dest.writeString(otherCharges);
        dest.writeInt(isCheck);
        dest.writeString(remarkId);
        dest.writeString(extraRequirement);
        dest.writeString(monthClearId);
        dest.writeString(premium);
        dest.writeString(receiverPhone);
        dest.writeString(safeReceiverPhone);
        dest.writeString(yzdVipTag);
        dest.writeString(agingThing);
        dest.writeString(isBind);
        dest.writeString(sendStartTime);
        dest.writeString(createTime);
        dest.writeString(cardInfo);
        dest.writeString(idCard);
        dest.writeString(idCardType);
        dest.writeString(exceptionType);
        dest.writeString(gotTime);
        dest.writeString(isProtectPrivacy);
        dest.writeString(hasPdf);
        dest.writeString(isPreBand);
        dest.writeString(payStatus);
        dest.writeString(senderCompany);
        dest.writeString(commonReceive);
        dest.writeString(isUpload);
        dest.writeString(hdcodeCheckedTime);
        dest.writeString(bigpenCode);
        dest.writeString(bigpenPosition);
        dest.writeString(collectionValue);
        dest.writeString(latticeMouthNo);
        dest.writeString(receiverCompany);
        dest.writeString(safeSenderPhone);
        dest.writeString(appointmentTime);
        dest.writeString(isMonthClear);
        dest.writeString(mobile);
        dest.writeString(pdf);
        dest.writeString(printedTime);
        dest.writeString(telStatus);
        dest.writeString(orderCode);
        dest.writeString(pickUpCode);
        dest.writeString(split);
        dest.writeString(empCode);
        dest.writeString(empCompanyCode);
        dest.writeString(exceptionTime);
        dest.writeString(senderCountry);
        dest.writeString(gotDeadlineTime);
        dest.writeString(packageWd);
        dest.writeString(proReceiTime);
        dest.writeString(receiverCountry);
        dest.writeString(settlementMethod);
        dest.writeString(startSite);
        dest.writeString(taskTag);
        dest.writeString(telCountdownTime);
        dest.writeString(bandTime);
        dest.writeString(embracePeople);
        dest.writeString(grabbillReward);
        dest.writeString(grabbillTime);
        dest.writeString(isDispersedBill);
        dest.writeString(isInterParts);
        dest.writeString(isJdOrder);
        dest.writeString(isPay);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(modifiedTime);
        dest.writeString(overTime);
        dest.writeString(pickScanTime);
        dest.writeString(pickUploadTime);
        dest.writeString(pointTime);
        dest.writeString(preFreight);
        dest.writeString(price);
        dest.writeInt(rePrintCount);
        dest.writeString(receiveTime);
        dest.writeString(size);
        dest.writeString(tagCode);
        dest.writeString(warningTime);
        dest.writeString(withdrawType);
        dest.writeString(showTelCountdown);
        dest.writeValue(checkRefund);
        dest.writeByte((byte) (isInnerChecked ? 1 : 0));
        dest.writeString(receiverCountryCn);
        dest.writeString(newVipUser);
        dest.writeString(sendProductType);
        dest.writeString(merchantsExpress);
        dest.writeString(yzdDiscount);
        dest.writeValue(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReceiveModel> CREATOR = new Creator<ReceiveModel>() {
        @Override
        public ReceiveModel createFromParcel(Parcel in) {
            return new ReceiveModel(in);
        }

        @Override
        public ReceiveModel[] newArray(int size) {
            return new ReceiveModel[size];
        }
    };

    public String getMarkingTypes() {
        return markingTypes;
    }

    public void setMarkingTypes(String markingTypes) {
        this.markingTypes = markingTypes;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public String getMarkingInfos() {
        return markingInfos;
    }

    public void setMarkingInfos(String markingInfos) {
        this.markingInfos = markingInfos;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getSendEndTime() {
        return sendEndTime;
    }

    public void setSendEndTime(String sendEndTime) {
        this.sendEndTime = sendEndTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getReceiveOrderId() {
        return receiveOrderId;
    }

    public void setReceiveOrderId(String receiveOrderId) {
        this.receiveOrderId = receiveOrderId;
    }

    public String getFeedFreightTime() {
        return feedFreightTime;
    }

    public void setFeedFreightTime(String feedFreightTime) {
        this.feedFreightTime = feedFreightTime;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getIsPrinted() {
        return isPrinted;
    }

    public void setIsPrinted(String isPrinted) {
        this.isPrinted = isPrinted;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getRealnameStatues() {
        return realnameStatues;
    }

    public void setRealnameStatues(String realnameStatues) {
        this.realnameStatues = realnameStatues;
    }

    public String getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(String exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    public String getSmileOrderType() {
        return smileOrderType;
    }

    public void setSmileOrderType(String smileOrderType) {
        this.smileOrderType = smileOrderType;
    }

    public String getOtherCharges() {
        return otherCharges;
    }

    public void setOtherCharges(String otherCharges) {
        this.otherCharges = otherCharges;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
    }

    public String getExtraRequirement() {
        return extraRequirement;
    }

    public void setExtraRequirement(String extraRequirement) {
        this.extraRequirement = extraRequirement;
    }

    public String getMonthClearId() {
        return monthClearId;
    }

    public void setMonthClearId(String monthClearId) {
        this.monthClearId = monthClearId;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getSafeReceiverPhone() {
        return safeReceiverPhone;
    }

    public void setSafeReceiverPhone(String safeReceiverPhone) {
        this.safeReceiverPhone = safeReceiverPhone;
    }

    public String getYzdVipTag() {
        return yzdVipTag;
    }

    public void setYzdVipTag(String yzdVipTag) {
        this.yzdVipTag = yzdVipTag;
    }

    public String getAgingThing() {
        return agingThing;
    }

    public void setAgingThing(String agingThing) {
        this.agingThing = agingThing;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getSendStartTime() {
        return sendStartTime;
    }

    public void setSendStartTime(String sendStartTime) {
        this.sendStartTime = sendStartTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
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

    public String getIsProtectPrivacy() {
        return isProtectPrivacy;
    }

    public void setIsProtectPrivacy(String isProtectPrivacy) {
        this.isProtectPrivacy = isProtectPrivacy;
    }

    public String getHasPdf() {
        return hasPdf;
    }

    public void setHasPdf(String hasPdf) {
        this.hasPdf = hasPdf;
    }

    public String getIsPreBand() {
        return isPreBand;
    }

    public void setIsPreBand(String isPreBand) {
        this.isPreBand = isPreBand;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getSenderCompany() {
        return senderCompany;
    }

    public void setSenderCompany(String senderCompany) {
        this.senderCompany = senderCompany;
    }

    public String getCommonReceive() {
        return commonReceive;
    }

    public void setCommonReceive(String commonReceive) {
        this.commonReceive = commonReceive;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getHdcodeCheckedTime() {
        return hdcodeCheckedTime;
    }

    public void setHdcodeCheckedTime(String hdcodeCheckedTime) {
        this.hdcodeCheckedTime = hdcodeCheckedTime;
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

    public String getCollectionValue() {
        return collectionValue;
    }

    public void setCollectionValue(String collectionValue) {
        this.collectionValue = collectionValue;
    }

    public String getLatticeMouthNo() {
        return latticeMouthNo;
    }

    public void setLatticeMouthNo(String latticeMouthNo) {
        this.latticeMouthNo = latticeMouthNo;
    }

    public String getReceiverCompany() {
        return receiverCompany;
    }

    public void setReceiverCompany(String receiverCompany) {
        this.receiverCompany = receiverCompany;
    }

    public String getSafeSenderPhone() {
        return safeSenderPhone;
    }

    public void setSafeSenderPhone(String safeSenderPhone) {
        this.safeSenderPhone = safeSenderPhone;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getIsMonthClear() {
        return isMonthClear;
    }

    public void setIsMonthClear(String isMonthClear) {
        this.isMonthClear = isMonthClear;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getPrintedTime() {
        return printedTime;
    }

    public void setPrintedTime(String printedTime) {
        this.printedTime = printedTime;
    }

    public String getTelStatus() {
        return telStatus;
    }

    public void setTelStatus(String telStatus) {
        this.telStatus = telStatus;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPickUpCode() {
        return pickUpCode;
    }

    public void setPickUpCode(String pickUpCode) {
        this.pickUpCode = pickUpCode;
    }

    public String getSplit() {
        return split;
    }

    public void setSplit(String split) {
        this.split = split;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmpCompanyCode() {
        return empCompanyCode;
    }

    public void setEmpCompanyCode(String empCompanyCode) {
        this.empCompanyCode = empCompanyCode;
    }

    public String getExceptionTime() {
        return exceptionTime;
    }

    public void setExceptionTime(String exceptionTime) {
        this.exceptionTime = exceptionTime;
    }

    public String getSenderCountry() {
        return senderCountry;
    }

    public void setSenderCountry(String senderCountry) {
        this.senderCountry = senderCountry;
    }

    public String getGotDeadlineTime() {
        return gotDeadlineTime;
    }

    public void setGotDeadlineTime(String gotDeadlineTime) {
        this.gotDeadlineTime = gotDeadlineTime;
    }

    public String getPackageWd() {
        return packageWd;
    }

    public void setPackageWd(String packageWd) {
        this.packageWd = packageWd;
    }

    public String getProReceiTime() {
        return proReceiTime;
    }

    public void setProReceiTime(String proReceiTime) {
        this.proReceiTime = proReceiTime;
    }

    public String getReceiverCountry() {
        return receiverCountry;
    }

    public void setReceiverCountry(String receiverCountry) {
        this.receiverCountry = receiverCountry;
    }

    public String getSettlementMethod() {
        return settlementMethod;
    }

    public void setSettlementMethod(String settlementMethod) {
        this.settlementMethod = settlementMethod;
    }

    public String getStartSite() {
        return startSite;
    }

    public void setStartSite(String startSite) {
        this.startSite = startSite;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public void setTaskTag(String taskTag) {
        this.taskTag = taskTag;
    }

    public String getTelCountdownTime() {
        return telCountdownTime;
    }

    public void setTelCountdownTime(String telCountdownTime) {
        this.telCountdownTime = telCountdownTime;
    }

    public String getBandTime() {
        return bandTime;
    }

    public void setBandTime(String bandTime) {
        this.bandTime = bandTime;
    }

    public String getEmbracePeople() {
        return embracePeople;
    }

    public void setEmbracePeople(String embracePeople) {
        this.embracePeople = embracePeople;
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

    public String getIsDispersedBill() {
        return isDispersedBill;
    }

    public void setIsDispersedBill(String isDispersedBill) {
        this.isDispersedBill = isDispersedBill;
    }

    public String getIsInterParts() {
        return isInterParts;
    }

    public void setIsInterParts(String isInterParts) {
        this.isInterParts = isInterParts;
    }

    public String getIsJdOrder() {
        return isJdOrder;
    }

    public void setIsJdOrder(String isJdOrder) {
        this.isJdOrder = isJdOrder;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getPickScanTime() {
        return pickScanTime;
    }

    public void setPickScanTime(String pickScanTime) {
        this.pickScanTime = pickScanTime;
    }

    public String getPickUploadTime() {
        return pickUploadTime;
    }

    public void setPickUploadTime(String pickUploadTime) {
        this.pickUploadTime = pickUploadTime;
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public String getPreFreight() {
        return preFreight;
    }

    public void setPreFreight(String preFreight) {
        this.preFreight = preFreight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getRePrintCount() {
        return rePrintCount;
    }

    public void setRePrintCount(int rePrintCount) {
        this.rePrintCount = rePrintCount;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getWarningTime() {
        return warningTime;
    }

    public void setWarningTime(String warningTime) {
        this.warningTime = warningTime;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getShowTelCountdown() {
        return showTelCountdown;
    }

    public void setShowTelCountdown(String showTelCountdown) {
        this.showTelCountdown = showTelCountdown;
    }

    public Integer getCheckRefund() {
        return checkRefund;
    }

    public void setCheckRefund(Integer checkRefund) {
        this.checkRefund = checkRefund;
    }

    public boolean getIsInnerChecked() {
        return isInnerChecked;
    }

    public void setIsInnerChecked(boolean isInnerChecked) {
        this.isInnerChecked = isInnerChecked;
    }

    public String getReceiverCountryCn() {
        return receiverCountryCn;
    }

    public void setReceiverCountryCn(String receiverCountryCn) {
        this.receiverCountryCn = receiverCountryCn;
    }

    public String getNewVipUser() {
        return newVipUser;
    }

    public void setNewVipUser(String newVipUser) {
        this.newVipUser = newVipUser;
    }

    public String getSendProductType() {
        return sendProductType;
    }

    public void setSendProductType(String sendProductType) {
        this.sendProductType = sendProductType;
    }

    public String getMerchantsExpress() {
        return merchantsExpress;
    }

    public void setMerchantsExpress(String merchantsExpress) {
        this.merchantsExpress = merchantsExpress;
    }

    public String getYzdDiscount() {
        return yzdDiscount;
    }

    public void setYzdDiscount(String yzdDiscount) {
        this.yzdDiscount = yzdDiscount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
