/*
 * Holds a flag, two optional Double amounts and several strings in the nested GetPremiumRequest
 * payload. Accessors store and return values unchanged; no amount is rounded, range-checked or
 * defaulted here.
 */
package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetPremiumReq extends RequestBean<GetPremiumReq.GetPremiumRequest> {

    public static class GetPremiumRequest {

        /**
         * Primitive boolean, so it reads false until setSelectReturn(true) is called and can never
         * be null.
         */
        private boolean selectReturn;
        /**
         * Boxed Double, so an amount that was never set stays null, unlike 0.0. Readers must
         * handle null before unboxing, since auto-unboxing a null Double throws
         * NullPointerException.
         */
        private Double codValue;
        private Double insuredValue;
        private String insuredGoodsName;
        private String mobile;
        private String partnerId;
        private String companyNo;
        private String deviceNo;
        private String userNo;

        public Double getCodValue() {
            return codValue;
        }

        public void setCodValue(Double codValue) {
            this.codValue = codValue;
        }

        /**
         * Uses the is- prefix that JavaBeans allows for a primitive boolean, so the property name
         * stays selectReturn.
         */
        public boolean isSelectReturn() {
            return selectReturn;
        }

        public void setSelectReturn(boolean selectReturn) {
            this.selectReturn = selectReturn;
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

        public Double getInsuredValue() {
            return insuredValue;
        }

        /**
         * Accepts any Double, including null, negative or NaN, with no check.
         */
        public void setInsuredValue(Double insuredValue) {
            this.insuredValue = insuredValue;
        }

        public String getInsuredGoodsName() {
            return insuredGoodsName;
        }

        public void setInsuredGoodsName(String insuredGoodsName) {
            this.insuredGoodsName = insuredGoodsName;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

    }
}
