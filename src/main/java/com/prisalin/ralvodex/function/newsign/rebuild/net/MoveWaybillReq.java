package com.prisalin.ralvodex.function.newsign.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class MoveWaybillReq extends RequestBean<MoveWaybillReq.Request> {

    public static class Request {

        private List<MoveWaybillReq.Request.AddressListBean> addressList;

        private String companyNo;

        private String deviceNo;

        private String mobile;

        private int targetGroupId;

        private String targetGroupName;

        private int targetRegionId;

        private String targetRegionName;

        private String userNo;

        private String targetCollectionPointCode;

        public List<MoveWaybillReq.Request.AddressListBean> getAddressList() {
            return addressList;
        }

        public void setAddressList(List<MoveWaybillReq.Request.AddressListBean> addressList) {
            this.addressList = addressList;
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

        public int getTargetGroupId() {
            return targetGroupId;
        }

        public void setTargetGroupId(int targetGroupId) {
            this.targetGroupId = targetGroupId;
        }

        public String getTargetGroupName() {
            return targetGroupName;
        }

        public void setTargetGroupName(String targetGroupName) {
            this.targetGroupName = targetGroupName;
        }

        public int getTargetRegionId() {
            return targetRegionId;
        }

        public void setTargetRegionId(int targetRegionId) {
            this.targetRegionId = targetRegionId;
        }

        public String getTargetRegionName() {
            return targetRegionName;
        }

        public void setTargetRegionName(String targetRegionName) {
            this.targetRegionName = targetRegionName;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getTargetCollectionPointCode() {
            return targetCollectionPointCode;
        }

        public void setTargetCollectionPointCode(String targetCollectionPointCode) {
            this.targetCollectionPointCode = targetCollectionPointCode;
        }

        public static class AddressListBean {

            private String address;

            private long id;

            private int originalRegionId;

            private String mailNo;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getOriginalRegionId() {
                return originalRegionId;
            }

            public void setOriginalRegionId(int originalRegionId) {
                this.originalRegionId = originalRegionId;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }
        }
    }
}
