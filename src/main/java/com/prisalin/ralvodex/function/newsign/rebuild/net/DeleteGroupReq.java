package com.prisalin.ralvodex.function.newsign.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class DeleteGroupReq extends RequestBean<DeleteGroupReq.Request> {

    public static class Request {

        private String companyNo;

        private String deviceNo;

        private long groupId;

        private String mobile;

        private String userNo;

        private int id;

        private int invalidType;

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

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInvalidType() {
            return invalidType;
        }

        public void setInvalidType(int invalidType) {
            this.invalidType = invalidType;
        }
    }
}
