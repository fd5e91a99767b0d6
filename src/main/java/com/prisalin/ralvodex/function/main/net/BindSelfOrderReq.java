package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class BindSelfOrderReq extends RequestBean<BindSelfOrderReq.BindSelfOrderRequest> {

    public static class BindSelfOrderRequest {

        private String companyNo;
        private String deviceNo;
        private String mobile;
        private String orderCode;
        private String subChannelId;
        private String userNo;

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setSubChannelId(String subChannelId) {
            this.subChannelId = subChannelId;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
