/*
 * Request envelope for a batch binding call. RequestBean carries a BindTransferRequest payload of
 * five plain strings: company, device, handover code, mobile and user. No field is checked or
 * filled in here, so any field the caller does not set stays null.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p>
 * 类描述:批量绑定营业部请求
 */
public class BatchBindTransferReq extends RequestBean<BatchBindTransferReq.BindTransferRequest> {

    /**
     * Holds the same five fields as BindTransferReq.BindTransferRequest, but as a separate nested
     * type, so an instance of one cannot be passed where the other is expected.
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
