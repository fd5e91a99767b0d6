/*
 * Holds the reprint details returned for one shipment: sender and receiver contact fields, goods,
 * weight, freight, marking and tag strings, and a PrintSheetCommandInfo with the print template.
 * The class has no logic of its own. Every field is reached only through its own getter and
 * setter, which store and return the value unchanged with no checks. Most values are Strings,
 * including ones that look numeric such as freight. Only isInnerChecked (int) and weight (double)
 * are primitives.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.ralvodex.print.info.PrintSheetCommandInfo;

/**
 * 描述：查询重打信息业务类 <br>
 */
public class PrintInfoResBean {
    /**
     * Every String field stays null until its setter is called, so a reader must handle null for
     * any value the response left out.
     */
    private String bigpenCode;
    private String bigpenPosition;
    private String extraRequirement;
    private String freight;
    private String goodsName;
    private String hdcode;
    /**
     * Kept as an int flag rather than a boolean, so callers compare it against a number. It reads
     * 0 when never set.
     */
    private int isInnerChecked;
    private String latticeMouthNo;
    private String mailno;
    /**
     * markingInfos and markingTypes are single Strings. If several entries are packed into one
     * value, the reader must split them, because this class never does.
     */
    private String markingInfos;
    private String markingTypes;
    private String packageWd;
    private String readonlyTags;
    private String receiverAddress;
    private String receiverCity;
    private String receiverCountryStName;
    private String receiverMobile;
    private String receiverName;
    private String receiverPhone;
    /**
     * safeReceiverPhone and safeSenderPhone are stored apart from receiverPhone, receiverMobile,
     * senderPhone and senderMobile. Nothing here fills one from another, so each must be set on
     * its own.
     */
    private String safeReceiverPhone;
    private String safeSenderPhone;
    private String senderAddress;
    private String senderCity;
    private String senderCompany;
    private String senderMobile;
    private String senderPhone;
    private String senderRealname;
    private String startSite;
    /**
     * A primitive double defaults to 0.0, so an unset weight cannot be told apart from a real
     * weight of zero.
     */
    private double weight;
    private String orderType;
    private String yzdVipTag;
    private String receiverCountry;
    //卡号
    private String cardInfo;
    /**
     * partnerId is stored and returned as given, with no lookup or format check.
     */
    private String partnerId;
    private String smileOrderType;
    /**
     * The privacyReceiver fields are independent of receiverName, receiverPhone and
     * receiverMobile. Setting one group never changes the other, so a printer choosing between
     * them must read the group it needs.
     */
    private String privacyReceiverPhone;
    private String privacyReceiverName;
    private String privacyReceiverMobile;
    private String productType;

    /**
     * The setter keeps the PrintSheetCommandInfo reference itself, not a copy. Changes made to
     * that object after setPrintTempRes are therefore seen through getPrintTempRes.
     */
    private PrintSheetCommandInfo printTempRes;
    /**
     * hideFreight is a String, not a boolean, and it is separate from freight. The freight value
     * is kept whatever hideFreight holds, so any hiding is up to the code that prints.
     */
    private String hideFreight;

    /**
     * Returns the raw String with no interpretation, for example null when the field was absent.
     */
    public String getHideFreight() {
        return hideFreight;
    }

    public void setHideFreight(String hideFreight) {
        this.hideFreight = hideFreight;
    }

    /**
     * Returns null if no template was set. Callers that print from it must check for null first.
     */
    public PrintSheetCommandInfo getPrintTempRes() {
        return printTempRes;
    }

    public void setPrintTempRes(PrintSheetCommandInfo printTempRes) {
        this.printTempRes = printTempRes;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getPrivacyReceiverName() {
        return privacyReceiverName;
    }

    public void setPrivacyReceiverName(String privacyReceiverName) {
        this.privacyReceiverName = privacyReceiverName;
    }

    public String getPrivacyReceiverPhone() {
        return privacyReceiverPhone;
    }

    public void setPrivacyReceiverPhone(String privacyReceiverPhone) {
        this.privacyReceiverPhone = privacyReceiverPhone;
    }

    public String getPrivacyReceiverMobile() {
        return privacyReceiverMobile;
    }

    public void setPrivacyReceiverMobile(String privacyReceiverMobile) {
        this.privacyReceiverMobile = privacyReceiverMobile;
    }

    public String getSmileOrderType() {
        return smileOrderType;
    }

    public void setSmileOrderType(String smileOrderType) {
        this.smileOrderType = smileOrderType;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getReceiverCountry() {
        return receiverCountry;
    }

    public void setReceiverCountry(String receiverCountry) {
        this.receiverCountry = receiverCountry;
    }

    public String getYzdVipTag() {
        return yzdVipTag;
    }

    public void setYzdVipTag(String yzdVipTag) {
        this.yzdVipTag = yzdVipTag;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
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

    public String getExtraRequirement() {
        return extraRequirement;
    }

    public void setExtraRequirement(String extraRequirement) {
        this.extraRequirement = extraRequirement;
    }

    /**
     * Freight comes back exactly as stored. Turning it into a number, and handling an empty or
     * non-numeric value, is left to the caller.
     */
    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getHdcode() {
        return hdcode;
    }

    public void setHdcode(String hdcode) {
        this.hdcode = hdcode;
    }

    /**
     * Returns the stored int as is, or 0 when the flag was never set.
     */
    public int getIsInnerChecked() {
        return isInnerChecked;
    }

    public void setIsInnerChecked(int isInnerChecked) {
        this.isInnerChecked = isInnerChecked;
    }

    public String getLatticeMouthNo() {
        return latticeMouthNo;
    }

    public void setLatticeMouthNo(String latticeMouthNo) {
        this.latticeMouthNo = latticeMouthNo;
    }

    public String getMailno() {
        return mailno;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public String getMarkingInfos() {
        return markingInfos;
    }

    public void setMarkingInfos(String markingInfos) {
        this.markingInfos = markingInfos;
    }

    public String getMarkingTypes() {
        return markingTypes;
    }

    public void setMarkingTypes(String markingTypes) {
        this.markingTypes = markingTypes;
    }

    public String getPackageWd() {
        return packageWd;
    }

    public void setPackageWd(String packageWd) {
        this.packageWd = packageWd;
    }

    public String getReadonlyTags() {
        return readonlyTags;
    }

    public void setReadonlyTags(String readonlyTags) {
        this.readonlyTags = readonlyTags;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getReceiverCountryStName() {
        return receiverCountryStName;
    }

    public void setReceiverCountryStName(String receiverCountryStName) {
        this.receiverCountryStName = receiverCountryStName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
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

    public String getSafeSenderPhone() {
        return safeSenderPhone;
    }

    public void setSafeSenderPhone(String safeSenderPhone) {
        this.safeSenderPhone = safeSenderPhone;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public String getSenderCompany() {
        return senderCompany;
    }

    public void setSenderCompany(String senderCompany) {
        this.senderCompany = senderCompany;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getSenderRealname() {
        return senderRealname;
    }

    public void setSenderRealname(String senderRealname) {
        this.senderRealname = senderRealname;
    }

    public String getStartSite() {
        return startSite;
    }

    public void setStartSite(String startSite) {
        this.startSite = startSite;
    }

    /**
     * Returns 0.0 when no weight was set, as well as for a real zero weight.
     */
    public double getWeight() {
        return weight;
    }

    /**
     * Any double is accepted, including negative values or NaN; no range check is made.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }
}
