package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.AskPriceDto;
import java.util.List;

public class FeedBackPriceReq extends RequestBean<FeedBackPriceReq.Request> {

    public static class Request {
        private String companyNo;
        private String deviceNo;
        private List<com.prisalin.ralvodex.receiveModule.rebuild.dto.AskPriceDto> items;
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

        public List<com.prisalin.ralvodex.receiveModule.rebuild.dto.AskPriceDto> getItems() {
            return items;
        }

        public void setItems(List<com.prisalin.ralvodex.receiveModule.rebuild.dto.AskPriceDto> items) {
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
    }
}
