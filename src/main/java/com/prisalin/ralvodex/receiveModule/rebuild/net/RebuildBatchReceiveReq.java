package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.ArrayList;

public class RebuildBatchReceiveReq extends RequestBean<RebuildBatchReceiveReq.RebuildBatchReceiveRequest> {

    public static class RebuildBatchReceiveRequest {
        private String companyNo;
        private String deviceNo;
        private ArrayList<com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildBatchReceiveReq.RebuildBatchReceiveRequest.ItemsBean> items;
        private String mobile;
        private String pass;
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

        public ArrayList<com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildBatchReceiveReq.RebuildBatchReceiveRequest.ItemsBean> getItems() {
            return items;
        }

        public void setItems(ArrayList<com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildBatchReceiveReq.RebuildBatchReceiveRequest.ItemsBean> items) {
            this.items = items;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public static class ItemsBean {
            private String scanData;

            public String getScanData() {
                return scanData;
            }

            public void setScanData(String scanData) {
                this.scanData = scanData;
            }
        }
    }
}
