package gm.prisalin.com.http;

import gm.prisalin.com.common.net.RequestBean;

/**
 * 短信往来记录请求
 */
public class GetMessageRecordReq extends RequestBean<GetMessageRecordReq.GetMessageRecordReqBean> {

    public static class GetMessageRecordReqBean {

        private String appId;
        private String mobile;
        private String smsID;
        private String status;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSmsID() {
            return smsID;
        }

        public void setSmsID(String smsID) {
            this.smsID = smsID;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
