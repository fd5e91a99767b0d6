/*
 * Request payload for changing the pay type of a receive order. It is carried as the data of a
 * RequestBean. The payType and receiveOrderId fields select the change. The companyNo, deviceNo,
 * mobile and userNo fields identify the sender, matching the fields the managers fill from the
 * current user. Every field is a String that is stored exactly as set, with no checks or defaults.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ChangePayTypeReq extends RequestBean<ChangePayTypeReq.Request> {
    /**
     * The getters and setters only store and return values; a field that is never set stays null.
     */
    public static class Request{
        private String payType;
        private String receiveOrderId;
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private String userNo;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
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
    }

}
