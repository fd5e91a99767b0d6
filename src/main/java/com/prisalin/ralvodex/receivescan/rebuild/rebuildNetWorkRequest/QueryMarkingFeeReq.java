/*
 * Request payload for a marking-fee query, carried as the data of a RequestBean. It holds the
 * operator's identity (company, device, mobile, user) plus three optional sub-blocks: cash on
 * delivery, insurance and returns. All types are plain holders with no logic. A sub-block that is
 * never set stays null, and the caller decides which blocks to fill.
 */
package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * The type argument ties the outer RequestBean to the inner request class, so setData accepts only
 * that payload type.
 */
public class QueryMarkingFeeReq extends RequestBean<QueryMarkingFeeReq
        .QueryMarkingFeeRequest> {

    public static class QueryMarkingFeeRequest {
        private CodBean cod;
        private String companyNo;
        private String deviceNo;
        private InsuredBean insured;
        private String mobile;
        private String userNo;

        /**
         * Its accessors are named getReturnsBean and setReturnsBean although the field is returns;
         * code that reads fields and code that reads getters see different names.
         */
        private ReturnsBean returns;

        public ReturnsBean getReturnsBean() {
            return returns;
        }

        public void setReturnsBean(ReturnsBean returnsBean) {
            this.returns = returnsBean;
        }

        /**
         * Declares no fields, so a non-null returns block carries no values, only its presence.
         */
        public static class ReturnsBean {
        }

        public CodBean getCod() {
            return cod;
        }

        public void setCod(CodBean cod) {
            this.cod = cod;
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

        public InsuredBean getInsured() {
            return insured;
        }

        public void setInsured(InsuredBean insured) {
            this.insured = insured;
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

        public static class InsuredBean {
            private String insuredGoodsName;
            /**
             * insuredValue is a boxed Double, so "no insured value" can be left as null instead of
             * being sent as 0.0.
             */
            private Double insuredValue;
            /**
             * Stored and returned as given; nothing in this class checks or fills it.
             */
            private String partnerId;

            public String getInsuredGoodsName() {
                return insuredGoodsName;
            }

            public void setInsuredGoodsName(String insuredGoodsName) {
                this.insuredGoodsName = insuredGoodsName;
            }

            public Double getInsuredValue() {
                return insuredValue;
            }

            public void setInsuredValue(Double insuredValue) {
                this.insuredValue = insuredValue;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }
        }

        public static class CodBean {
            /**
             * codValue is a boxed Double for the same reason: null means no cash-on-delivery
             * amount, which is different from an amount of 0.0.
             */
            private Double codValue;

            public Double getCodValue() {
                return codValue;
            }

            public void setCodValue(Double codValue) {
                this.codValue = codValue;
            }
        }
    }
}
