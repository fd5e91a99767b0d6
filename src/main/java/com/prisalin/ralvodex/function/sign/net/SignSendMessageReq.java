package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class SignSendMessageReq extends RequestBean<SignSendMessageReq.Request> {

    public static class Request {

        private String companyName;

        private String appId;

        private String businessType;

        private String companyNo;

        private String mobile;

        private List<SignSendMessageReq.Request.SmsListBean> smsList;

        private String templateId;

        private String userNo;

        private String ywyName;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public List<SignSendMessageReq.Request.SmsListBean> getSmsList() {
            return smsList;
        }

        public void setSmsList(List<SignSendMessageReq.Request.SmsListBean> smsList) {
            this.smsList = smsList;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getYwyName() {
            return ywyName;
        }

        public void setYwyName(String ywyName) {
            this.ywyName = ywyName;
        }

        public static class SmsListBean {

            private String receiverMobile;

            private String content;

            private String expNo;

            private String expType;

            private String title;

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getExpNo() {
                return expNo;
            }

            public void setExpNo(String expNo) {
                this.expNo = expNo;
            }

            public String getExpType() {
                return expType;
            }

            public void setExpType(String expType) {
                this.expType = expType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
