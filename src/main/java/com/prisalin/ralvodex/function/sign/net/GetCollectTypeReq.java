/*
 * Carries five caller-supplied strings as the payload of a RequestBean. All five are set together
 * by the constructor, and each can be replaced later through its setter. Nothing validates or
 * derives any value.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 获取新签收方式
 */
public class GetCollectTypeReq extends RequestBean<GetCollectTypeReq.GetCollectTypeRequest> {
    
    public static class GetCollectTypeRequest {
        private String companyNo;
        private String userNo;
        private String type;
        private String deviceNo;
        private String mobile;

        /**
         * Arguments go in field order: companyNo, userNo, type, deviceNo, mobile. Because all five
         * are String, swapping two of them still compiles. No null or empty check is made.
         */
        public GetCollectTypeRequest(String companyNo, String userNo, String type, String deviceNo, String mobile) {
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.type = type;
            this.deviceNo = deviceNo;
            this.mobile = mobile;
        }

        /**
         * The accessor names (company, user, devsn) differ from the field names (companyNo,
         * userNo, deviceNo). A getter-based mapper and a field-based mapper would therefore see
         * different keys, so rename both sides together.
         */
        public String getCompany() {
            return companyNo;
        }

        public void setCompany(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getUser() {
            return userNo;
        }

        public void setUser(String userNo) {
            this.userNo = userNo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDevsn() {
            return deviceNo;
        }

        public void setDevsn(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
