/*
 * Defines the request payload, typed as the nested CheckCodRequest, that carries a receiver
 * address alongside checkCod and checkColdChain, plus mobile, company, device and user strings. It
 * is a plain holder: each setter stores the given String unchanged, so unset fields remain null.
 */
package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class CheckCodReq extends RequestBean<CheckCodReq.CheckCodRequest> {

    public static class CheckCodRequest {

        private String mobile;
        /**
         * checkCod and checkColdChain are independent Strings, not booleans, so either may be set
         * without the other. Any text, including null, is accepted.
         */
        private String checkCod;
        private String checkColdChain;
        private String receiverAddress;
        private String companyNo;
        private String deviceNo;
        private String userNo;

        public String getCheckCod() {
            return checkCod;
        }

        public void setCheckCod(String checkCod) {
            this.checkCod = checkCod;
        }

        public String getCheckColdChain() {
            return checkColdChain;
        }

        public void setCheckColdChain(String checkColdChain) {
            this.checkColdChain = checkColdChain;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
