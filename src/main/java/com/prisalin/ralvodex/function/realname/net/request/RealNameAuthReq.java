package com.prisalin.ralvodex.function.realname.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class RealNameAuthReq extends RequestBean<RealNameAuthReq.RealNameAuthReqRequest> {

    public static class RealNameAuthReqRequest {

        private String userMobile;

        private String idCardType;

        private String companyNo;

        private String deviceNo;

        private String idCard;

        private String idCardName;

        private String mobile;

        private String userNo;

        private String reWriteStatus;

        private String userAddress;

        private String userAddressDetail;

        private String userName;

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getIdCardType() {
            return idCardType;
        }

        public void setIdCardType(String idCardType) {
            this.idCardType = idCardType;
        }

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

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIdCardName() {
            return idCardName;
        }

        public void setIdCardName(String idCardName) {
            this.idCardName = idCardName;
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

        public String getReWriteStatus() {
            return reWriteStatus;
        }

        public void setReWriteStatus(String reWriteStatus) {
            this.reWriteStatus = reWriteStatus;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public String getUserAddressDetail() {
            return userAddressDetail;
        }

        public void setUserAddressDetail(String userAddressDetail) {
            this.userAddressDetail = userAddressDetail;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
