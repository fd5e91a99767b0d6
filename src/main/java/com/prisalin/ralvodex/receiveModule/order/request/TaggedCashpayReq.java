package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class TaggedCashpayReq extends RequestBean<TaggedCashpayReq.TaggedCashpayRequest> {

    public static class TaggedCashpayRequest {
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private String payType;
        private String userNo;
        private String receiveOrderId;
        private List<String> receiveOrderIds;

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

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
        }

        public List<String> getReceiveOrderIds() {
            return receiveOrderIds;
        }

        public void setReceiveOrderIds(List<String> receiveOrderIds) {
            this.receiveOrderIds = receiveOrderIds;
        }
    }
}
