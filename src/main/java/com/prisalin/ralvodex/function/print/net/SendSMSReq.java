package com.prisalin.ralvodex.function.print.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SendSMSReq extends RequestBean<SendSMSReq.SendSMSRequest> {

    public static class SendSMSRequest {

        private String verifyType;
        private String mobile;
        private String verifyCode;
        private String smsType;
        private String userNo;
        private String companyNo;
        private String deviceNo;

        public SendSMSRequest(String mobile, String verifyCode, String smsType, String userNo, String companyNo, String deviceNo) {
            this.mobile = mobile;
            this.verifyCode = verifyCode;
            this.smsType = smsType;
            this.verifyType = smsType;
            this.userNo = userNo;
            this.companyNo = companyNo;
            this.deviceNo = deviceNo;
        }

        public String getVerifyType() {
            return verifyType;
        }
    }
}
