package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class QueryFreightReq extends RequestBean<QueryFreightReq.QueryFreightRequest> {

    public static class QueryFreightRequest {
        private String companyNo;
        private String deviceNo;
        private List<com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryFreightReq.QueryFreightRequest.ItemsBean> items;
        private String mobile;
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

        public List<com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryFreightReq.QueryFreightRequest.ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryFreightReq.QueryFreightRequest.ItemsBean> items) {
            this.items = items;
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

        public static class ItemsBean {
            private String receiveOrderId;
            private double weight;

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }

            public double getWeight() {
                return weight;
            }

            public void setWeight(double weight) {
                this.weight = weight;
            }
        }
    }
}
