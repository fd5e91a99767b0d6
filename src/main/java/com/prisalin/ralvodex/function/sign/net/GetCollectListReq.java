/*
 * Request payload for a collect-list call. The outer class only fixes GetCollectListRequest as the
 * type argument of RequestBean, and the nested class holds the values. Callers either use the
 * five-argument constructor or the no-argument one followed by setters. Nothing here validates or
 * requires any field, so unset strings stay null and type stays 0.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetCollectListReq extends RequestBean<GetCollectListReq.GetCollectListRequest>{

    public static class GetCollectListRequest {

        private String company;
        private String user;
        private String collect_code;
        private String devsn;
        private String mobile;
        private String collectCode;
        private String companyNo;
        private String userNo;
        private String deviceNo;
        private int type; // 2：公司 3：个人

        /**
         * Leaves every field null and type at 0. Use it with the setters, including those for
         * collectCode, companyNo, userNo, deviceNo and type, which the five-argument constructor
         * never assigns.
         */
        public GetCollectListRequest() {
        }

        /**
         * All five values are Strings passed by position, so swapped arguments still compile.
         */
        public GetCollectListRequest(String company, String user,String collect_code,String devsn,String mobile){
            this.company = company;
            this.user = user;
            this.collect_code = collect_code;
            this.devsn = devsn;
            this.mobile = mobile;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getCollect_code() {
            return collect_code;
        }

        public void setCollect_code(String collect_code) {
            this.collect_code = collect_code;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * collectCode is a field separate from collect_code, so setting one leaves the other
         * unchanged. The nested class has no getter for this field or for the four fields set
         * below it.
         */
        public void setCollectCode(String collectCode) {
            this.collectCode = collectCode;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
