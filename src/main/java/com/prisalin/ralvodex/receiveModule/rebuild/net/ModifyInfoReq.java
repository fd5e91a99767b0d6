/*
 * Request payload for editing a receive order, carried as the data of a RequestBean.
 * receiveOrderId picks the order. The other fields hold the new product type, extra requirement,
 * goods name, pay type, marking values and receiver details, plus the usual company, device,
 * mobile and user identity fields. Every field is a plain String with a getter and a setter, and
 * the class applies no validation, conversion or defaults. Each value is kept exactly as the
 * caller sets it, and unset fields stay null.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 描述：填写修改操作
 */
public class ModifyInfoReq extends RequestBean<ModifyInfoReq.ModifyInfoRequest> {
    /**
     * The class treats all values alike: it does not check that the receiver fields agree with
     * each other or that the marking values match in count.
     */
    public static class ModifyInfoRequest{
        /**
         * Identifies which receive order the edits apply to; without it the rest of the payload
         * has no order to target.
         */
        private String receiveOrderId;
        private String prodType;
        private String extraRequirement;
        private String goodsName;
        private String companyNo;
        private String deviceNo;
        /**
         * enterpriseId sits with the other identity fields but is set separately by the caller;
         * nothing here fills it from the current user.
         */
        private String enterpriseId;
        /**
         * safeReceiverPhone is a separate field from receiverPhone and receiverMobile, and the
         * class never copies between them, so each must be set on its own.
         */
        private String safeReceiverPhone;
        /**
         * markingInfos and markingTypes are single Strings, so any list the caller has must be
         * joined into one value before it is set.
         */
        private String markingInfos;
        private String markingTypes;
        private String mobile;
        /**
         * payType here is a String, like the one in ChangePayTypeReq, so the same values can be
         * passed to both requests unchanged.
         */
        private String payType;
        /**
         * The receiver fields are stored independently, so changing the address does not update
         * the city or any other receiver field.
         */
        private String receiverAddress;
        private String receiverCity;
        private String receiverMobile;
        private String receiverName;
        private String receiverPhone;
        private String userNo;

        public String getExtraRequirement() {
            return extraRequirement;
        }

        public void setExtraRequirement(String extraRequirement) {
            this.extraRequirement = extraRequirement;
        }

        public String getProdType() {
            return prodType;
        }

        public void setProdType(String prodType) {
            this.prodType = prodType;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(String enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public String getSafeReceiverPhone() {
            return safeReceiverPhone;
        }

        public void setSafeReceiverPhone(String safeReceiverPhone) {
            this.safeReceiverPhone = safeReceiverPhone;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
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

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }

}
