package com.prisalin.ralvodex.function.weixin.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GethtmlurlReq extends RequestBean<GethtmlurlReq.GethtmlurlReqBean> {

    public static class GethtmlurlReqBean {

        private String companyNo;
        private String deviceNo;
        private String mobile;
        private String userNo;
        private String name;

        public GethtmlurlReqBean() {
        }

        public GethtmlurlReqBean(String name, String userNo, String companyNo, String mobile) {
            this.name = name;
            this.userNo = userNo;
            this.companyNo = companyNo;
            this.mobile = mobile;
        }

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
