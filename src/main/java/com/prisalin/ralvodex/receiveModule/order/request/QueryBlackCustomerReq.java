package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class QueryBlackCustomerReq extends RequestBean<QueryBlackCustomerReq.QueryBlackCustomerRequest> {

    public static class QueryBlackCustomerRequest {
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private List<MobileListBean> mobileList;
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

        public List<MobileListBean> getMobileList() {
            return mobileList;
        }

        public void setMobileList(List<MobileListBean> mobileList) {
            this.mobileList = mobileList;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public static class MobileListBean {
            private String mobileId;
            private String receiverMobile;
            private String senderMobile;

            public String getMobileId() {
                return mobileId;
            }

            public void setMobileId(String mobileId) {
                this.mobileId = mobileId;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getSenderMobile() {
                return senderMobile;
            }

            public void setSenderMobile(String senderMobile) {
                this.senderMobile = senderMobile;
            }
        }
    }
}
