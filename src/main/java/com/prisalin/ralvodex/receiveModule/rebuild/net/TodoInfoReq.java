package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class TodoInfoReq extends RequestBean<TodoInfoReq.TodoInfoRequest> {

    public static class TodoInfoRequest {
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private int taskId;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
