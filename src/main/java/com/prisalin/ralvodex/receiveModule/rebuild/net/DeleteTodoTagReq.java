package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class DeleteTodoTagReq extends RequestBean<DeleteTodoTagReq.DeleteToDoTagRequest> {

    public static class DeleteToDoTagRequest {
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private List<Integer> taskId;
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

        public List<Integer> getTaskId() {
            return taskId;
        }

        public void setTaskId(List<Integer> taskId) {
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
