/*
 * Holds a response with three levels: Response has a status flag, code and remark, DataBean has
 * two phone-number strings, and ShipInfoBean has shipment details. Readers walk down the levels
 * through the getters. No level is created automatically, so each one may be null.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class CallInMobileRes extends YYSmsResponseBean<CallInMobileRes.Response> {
    public static class Response {

        /**
         * This is a boxed Boolean, so it is null when no result was set. Using isResult() directly
         * in an if statement then unboxes null and throws NullPointerException, so compare with
         * Boolean.TRUE or check for null first.
         */
        private Boolean result;
        private String code;
        private String remark;
        private DataBean data;

        /**
         * The boxed value is returned as stored. CnTokenRes and GetRateRes use a primitive boolean
         * for the same field, so the same call pattern behaves differently across these responses.
         */
        public Boolean isResult() {
            return result;
        }

        public void setResult(Boolean result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * To reach shipInfo, first check that getData() is non-null, then check that getShipInfo()
         * is non-null.
         */
        public static class DataBean {

            private String secretMobile;
            private String receiverMobile;
            private ShipInfoBean shipInfo;

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getSecretMobile() {
                return secretMobile;
            }

            public void setSecretMobile(String secretMobile) {
                this.secretMobile = secretMobile;
            }

            public ShipInfoBean getShipInfo() {
                return shipInfo;
            }

            public void setShipInfo(ShipInfoBean shipInfo) {
                this.shipInfo = shipInfo;
            }

            public static class ShipInfoBean {

                private String mailNo;
                /**
                 * orderCreateTime is a String and is not parsed into a time here.
                 */
                private String orderCreateTime;
                private String shipAddress;
                private String receiverName;

                public String getMailNo() {
                    return mailNo;
                }

                public void setMailNo(String mailNo) {
                    this.mailNo = mailNo;
                }

                public String getReceiverName() {
                    return receiverName;
                }

                public void setReceiverName(String receiverName) {
                    this.receiverName = receiverName;
                }

                public String getOrderCreateTime() {
                    return orderCreateTime;
                }

                public void setOrderCreateTime(String orderCreateTime) {
                    this.orderCreateTime = orderCreateTime;
                }

                public String getShipAddress() {
                    return shipAddress;
                }

                public void setShipAddress(String shipAddress) {
                    this.shipAddress = shipAddress;
                }

            }
        }
    }
}
