package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class GetFeeStatisticsRes extends YYSmsResponseBean<GetFeeStatisticsRes.Response> {

    public static class Response {

        private String code;
        private List<GetFeeStatisticsRes.Response.DataBean> data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<GetFeeStatisticsRes.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<GetFeeStatisticsRes.Response.DataBean> data) {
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

            private List<GetFeeStatisticsRes.Response.DataBean.SendDataBean> sendData;
            private String sendDate;

            public List<GetFeeStatisticsRes.Response.DataBean.SendDataBean> getSendData() {
                return sendData;
            }

            public void setSendData(List<GetFeeStatisticsRes.Response.DataBean.SendDataBean> sendData) {
                this.sendData = sendData;
            }

            public String getSendDate() {
                return sendDate;
            }

            public void setSendDate(String sendDate) {
                this.sendDate = sendDate;
            }

            public static class SendDataBean {

                private String bill;
                private String count;
                private String fee;
                private String sendContSuf;
                private String sendMode;
                private String sendType;

                public String getBill() {
                    return bill;
                }

                public void setBill(String bill) {
                    this.bill = bill;
                }

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public String getFee() {
                    return fee;
                }

                public void setFee(String fee) {
                    this.fee = fee;
                }

                public String getSendContSuf() {
                    return sendContSuf;
                }

                public void setSendContSuf(String sendContSuf) {
                    this.sendContSuf = sendContSuf;
                }

                public String getSendMode() {
                    return sendMode;
                }

                public void setSendMode(String sendMode) {
                    this.sendMode = sendMode;
                }

                public String getSendType() {
                    return sendType;
                }

                public void setSendType(String sendType) {
                    this.sendType = sendType;
                }
            }
        }
    }
}
