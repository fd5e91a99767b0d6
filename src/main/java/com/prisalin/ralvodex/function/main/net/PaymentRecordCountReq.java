package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class PaymentRecordCountReq extends RequestBean<PaymentRecordCountReq.ReqBean> {

    public static class ReqBean {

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
