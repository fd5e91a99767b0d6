package com.prisalin.sms_sdk.msg.net;

import java.io.Serializable;
import java.util.List;

public class SignCallRecordRes {

    private String code;
    private List<SignCallRecordRes.DataBean> data;
    private String remark;
    private boolean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<SignCallRecordRes.DataBean> getData() {
        return data;
    }

    public void setData(List<SignCallRecordRes.DataBean> data) {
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

    public static class DataBean implements Serializable {

        private String answerTime;
        private String sendTime;
        private String status;
        private String mailNo;
        private String secretMobile;

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getSecretMobile() {
            return secretMobile;
        }

        public void setSecretMobile(String secretMobile) {
            this.secretMobile = secretMobile;
        }
    }
}
