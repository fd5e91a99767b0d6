package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ImDataReq extends RequestBean<ImDataReq.ImDataRequest> {

    public static class ImDataRequest {

        private String companyNo;
        private String deviceNo;
        private String mobile;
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

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
