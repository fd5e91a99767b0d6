package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class SmsDetailRes extends YYSmsResponseBean<SmsDetailRes.Response> {

    public static class Response {

        private String code;
        private List<SmsDetailRes.Response.DataBean> data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<SmsDetailRes.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<SmsDetailRes.Response.DataBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String artno;
            private String content;
            private String id;
            private String mailNo;
            private List<String> mailNoList;
            private String receiverMobile;
            private String secretMobile;
            private String sendFailureCause;
            private String sendMode;
            private String sendStatus;
            private String sendTime;
            private String sender;
            private String smsCounts;
            private String status;
            private String templateId;

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public List<String> getMailNoList() {
                return mailNoList;
            }

            public void setMailNoList(List<String> mailNoList) {
                this.mailNoList = mailNoList;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getSecretMobile() {
                return secretMobile;
            }

            public void setSecretMobile(String secretMobile) {
                this.secretMobile = secretMobile;
            }

            public String getSendFailureCause() {
                return sendFailureCause;
            }

            public void setSendFailureCause(String sendFailureCause) {
                this.sendFailureCause = sendFailureCause;
            }

            public String getSendMode() {
                return sendMode;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            public String getSendStatus() {
                return sendStatus;
            }

            public void setSendStatus(String sendStatus) {
                this.sendStatus = sendStatus;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getSender() {
                return sender;
            }

            public void setSender(String sender) {
                this.sender = sender;
            }

            public String getSmsCounts() {
                return smsCounts;
            }

            public void setSmsCounts(String smsCounts) {
                this.smsCounts = smsCounts;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }
        }
    }
}
