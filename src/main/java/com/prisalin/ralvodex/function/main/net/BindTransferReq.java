/*
 * Request envelope for a single binding call. RequestBean carries a BindTransferRequest of five
 * strings (company, device, handover code, mobile, user), each with a plain getter and setter.
 * Nothing is validated here.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p>
 * 类描述:绑定营业部请求
 */
public class BindTransferReq extends RequestBean<BindTransferReq.BindTransferRequest> {

    /**
     * Shares its simple name with the nested class in BatchBindTransferReq, so code that imports
     * both must qualify it by its outer class.
     */
    public static class BindTransferRequest {

        private String companyNo;
        private String deviceNo;
        private String handoverCode;
        private String mobile;
        private String userNo;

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

        public String getHandoverCode() {
            return handoverCode;
        }

        public void setHandoverCode(String handoverCode) {
            this.handoverCode = handoverCode;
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
