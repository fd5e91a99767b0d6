package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class CallRecordsRes extends YYSmsResponseBean<CallRecordsRes.Response> {

    public static class Response {

        private String code;
        private List<CallRecordsRes.Response.DataBean> data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<CallRecordsRes.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<CallRecordsRes.Response.DataBean> data) {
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

            private List<CallRecordsRes.Response.DataBean.SendDataBean> sendData;
            private String sendDate;

            public List<CallRecordsRes.Response.DataBean.SendDataBean> getSendData() {
                return sendData;
            }

            public void setSendData(List<CallRecordsRes.Response.DataBean.SendDataBean> sendData) {
                this.sendData = sendData;
            }

            public String getSendDate() {
                return sendDate;
            }

            public void setSendDate(String sendDate) {
                this.sendDate = sendDate;
            }

            public static class SendDataBean {

                private String firstPayDate;

                public String getFirstPayDate() {
                    return firstPayDate;
                }

                public void setFirstPayDate(String firstPayDate) {
                    this.firstPayDate = firstPayDate;
                }
            }
        }
    }
}
