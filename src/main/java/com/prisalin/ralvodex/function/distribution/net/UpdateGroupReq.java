package com.prisalin.ralvodex.function.distribution.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class UpdateGroupReq extends RequestBean<UpdateGroupReq.Request> {

    public static class Request {

        private String companyNo;

        private String deviceNo;

        private String id;

        private String mobile;

        private String name;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
