/*
 * Defines a request payload by fixing the generic type of RequestBean to the nested
 * DotBarcodeRuleReqRequest. That class is a plain holder of six strings: company, pass, user,
 * mobile, device and a last-time value, each filled through its own setter.
 */
package com.prisalin.ralvodex.common.net.io.dotbarcoderule;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 获取网点条码规则
 */

public class DotBarcodeRuleReq extends RequestBean<DotBarcodeRuleReq.DotBarcodeRuleReqRequest> {



    /**
     * It has only the implicit no-argument constructor, so every field is null until its setter is
     * called.
     */
    public static class DotBarcodeRuleReqRequest{

        private String companyNo;
        private String pass;
        private String userNo;
        private String mobile;
        private String deviceNo;
        /**
         * Kept as a string. Nothing here parses or compares it, so its format is left to the
         * caller.
         */
        private String lastTime;

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
