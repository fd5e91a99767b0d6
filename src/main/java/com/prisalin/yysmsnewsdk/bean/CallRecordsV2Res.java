package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class CallRecordsV2Res extends YYSmsResponseBean<CallRecordsV2Res.Response> {

    public static class Response {

        private String code;
        private List<CallRecordsV2Res.Response.DataBean> data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<CallRecordsV2Res.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<CallRecordsV2Res.Response.DataBean> data) {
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

            private List<CallRecordsV2Res.Response.DataBean.SendDataBean> sendData;
            private String sendDate;

            public List<CallRecordsV2Res.Response.DataBean.SendDataBean> getSendData() {
                return sendData;
            }

            public void setSendData(List<CallRecordsV2Res.Response.DataBean.SendDataBean> sendData) {
                this.sendData = sendData;
            }

            public String getSendDate() {
                return sendDate;
            }

            public void setSendDate(String sendDate) {
                this.sendDate = sendDate;
            }

            public static class SendDataBean {

                private String answerTime;
                private String callCount;
                private String callType;
                private String firstPayDate;
                private String mailNo;
                private String orderId;
                private String receiverMobile;
                private String ringTime;
                private String secretMobile;
                private String sendTime;
                private String status;
                private String ucid;

                public String getAnswerTime() {
                    return answerTime;
                }

                public void setAnswerTime(String answerTime) {
                    this.answerTime = answerTime;
                }

                public String getCallCount() {
                    return callCount;
                }

                public void setCallCount(String callCount) {
                    this.callCount = callCount;
                }

                public String getCallType() {
                    return callType;
                }

                public void setCallType(String callType) {
                    this.callType = callType;
                }

                public String getFirstPayDate() {
                    return firstPayDate;
                }

                public void setFirstPayDate(String firstPayDate) {
                    this.firstPayDate = firstPayDate;
                }

                public String getMailNo() {
                    return mailNo;
                }

                public void setMailNo(String mailNo) {
                    this.mailNo = mailNo;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getReceiverMobile() {
                    return receiverMobile;
                }

                public void setReceiverMobile(String receiverMobile) {
                    this.receiverMobile = receiverMobile;
                }

                public String getRingTime() {
                    return ringTime;
                }

                public void setRingTime(String ringTime) {
                    this.ringTime = ringTime;
                }

                public String getSecretMobile() {
                    return secretMobile;
                }

                public void setSecretMobile(String secretMobile) {
                    this.secretMobile = secretMobile;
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

                public String getUcid() {
                    return ucid;
                }

                public void setUcid(String ucid) {
                    this.ucid = ucid;
                }
            }
        }
    }
}
