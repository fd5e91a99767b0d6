package com.prisalin.ralvodex.function.order.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class UpdateOperateTimeReq extends RequestBean<UpdateOperateTimeReq.UpdateOperateTimeRequest> {

    public static class UpdateOperateTimeRequest {

        private String endTime;

        private String company;

        private String isOperate;

        private String mobile;

        private String name;

        private String orderId;

        private String startTime;

        private String user;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getIsOperate() {
            return isOperate;
        }

        public void setIsOperate(String isOperate) {
            this.isOperate = isOperate;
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

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
