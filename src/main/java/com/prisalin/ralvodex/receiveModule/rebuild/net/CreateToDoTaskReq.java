package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class CreateToDoTaskReq extends RequestBean<CreateToDoTaskReq.CreateToDoTaskRequest> {

    public static class CreateToDoTaskRequest {
        private String orderId;
        private int alertType;
        private String companyNo;
        private String content;
        private String deviceNo;
        private List<Integer> endAlertTime;
        private String endTime;
        private String mobile;
        private int taskType;
        private String userNo;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getAlertType() {
            return alertType;
        }

        public void setAlertType(int alertType) {
            this.alertType = alertType;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public List<Integer> getEndAlertTime() {
            return endAlertTime;
        }

        public void setEndAlertTime(List<Integer> endAlertTime) {
            this.endAlertTime = endAlertTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
