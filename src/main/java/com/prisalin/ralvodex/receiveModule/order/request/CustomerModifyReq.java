/*
 * Collects the editable fields of an order into the nested CustomerModifyRequest payload, mostly
 * through plain String setters that store their input unchanged. The exception is the marking
 * pair: setMarkingTypes and setMarkingInfos read the orderType already stored. For a common order
 * with no value, they store a default instead of the input. That makes call order matter:
 * setOrderType has to run before either marking setter or the defaults are never applied, and
 * changing orderType afterwards does not revisit the stored markings.
 */
package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.common.utils.CommonUtil;

public class CustomerModifyReq extends RequestBean<CustomerModifyReq.CustomerModifyRequest> {

    public static class CustomerModifyRequest {

        private String orderId;
        private String receiverAddress;
        private String mobile;
        private String receiveOrderId;
        private String weight;
        private String empCode;
        private String receiverName;
        private String receiverCity;
        private String companyCode;
        private String receiverMobile;
        /**
         * freight, premium, otherCharges and weight are all Strings, so no numeric parsing or
         * range check happens here.
         */
        private String freight;

        private String goodsName;

        private String safeReceiverPhone;

        private String moId;
        private String sendName;

        private String payType;
        private String orderRemark;

        private String premium;
        private String otherCharges;
        /**
         * The marking setters read this field, so it must be assigned before them; its value at
         * that moment decides whether defaults apply.
         */
        private String orderType;

        public String getMarkingTypes() {
            return markingTypes;
        }

        // Common orders without marking types default to ",0,"
        public void setMarkingTypes(String markingTypes) {
            // equalsIgnoreCase is called on the literal, so a null orderType yields false instead
            // of throwing. For example, orderType "COMMON" plus a markingTypes value that
            // CommonUtil.notNull rejects stores ",0,", while the same value with orderType "other"
            // or null is stored exactly as passed.
            if ("common".equalsIgnoreCase(orderType) && !CommonUtil.notNull(markingTypes)) {
                this.markingTypes = ",0,";
            } else
                this.markingTypes = markingTypes;
        }

        public String getMarkingInfos() {
            return markingInfos;
        }

        // Common orders without marking infos default to an empty JSON object
        public void setMarkingInfos(String markingInfos) {
            // Same rule as setMarkingTypes. Only a case-insensitive "common" orderType combined
            // with a value CommonUtil.notNull rejects is replaced, here by "{}". Any value it
            // accepts is stored unchanged whatever the order type.
            if ("common".equalsIgnoreCase(orderType) && !CommonUtil.notNull(markingInfos)) {
                this.markingInfos = "{}";
            } else
                this.markingInfos = markingInfos;
        }

        /**
         * Declared after the accessors that use them, which Java allows; both stay null until
         * their setters run.
         */
        private String markingTypes;
        private String markingInfos;

        public String getOtherCharges() {
            return otherCharges;
        }

        public void setOtherCharges(String otherCharges) {
            this.otherCharges = otherCharges;
        }

        public String getPremium() {
            return premium;
        }

        public void setPremium(String premium) {
            this.premium = premium;
        }

        public String getOrderType() {
            return orderType;
        }

        /**
         * Only stores the value and does not re-run the marking defaults, so markings set under an
         * earlier orderType keep what was stored then.
         */
        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getMoId() {
            return moId;
        }

        public void setMoId(String moId) {
            this.moId = moId;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public String getSendName() {
            return sendName;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(String receiverCity) {
            this.receiverCity = receiverCity;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSafeReceiverPhone() {
            return safeReceiverPhone;
        }

        public void setSafeReceiverPhone(String safeReceiverPhone) {
            this.safeReceiverPhone = safeReceiverPhone;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
