package com.prisalin.ralvodex.function.newsign.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class UpdatePhoneReq extends RequestBean<UpdatePhoneReq.Request> {

    public static class Request {

        private String companyNo;

        private String deviceNo;

        private String mobile;

        private String userNo;

        private String deliveryCode;

        private String groupPosition;

        private String groupName;

        private String searchParam;

        private String dbTm;

        private long groupId;

        private String id;

        private String mobileByCourier;

        private String password;

        private String version;

        private String waybillNo;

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

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getDeliveryCode() {
            return deliveryCode;
        }

        public void setDeliveryCode(String deliveryCode) {
            this.deliveryCode = deliveryCode;
        }

        public String getGroupPosition() {
            return groupPosition;
        }

        public void setGroupPosition(String groupPosition) {
            this.groupPosition = groupPosition;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getSearchParam() {
            return searchParam;
        }

        public void setSearchParam(String searchParam) {
            this.searchParam = searchParam;
        }

        public String getDbTm() {
            return dbTm;
        }

        public void setDbTm(String dbTm) {
            this.dbTm = dbTm;
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobileByCourier() {
            return mobileByCourier;
        }

        public void setMobileByCourier(String mobileByCourier) {
            this.mobileByCourier = mobileByCourier;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }
    }
}
