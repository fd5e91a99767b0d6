package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class GetTransferRecordRes extends YYSmsResponseBean<GetTransferRecordRes.Response> {

    public static class Response {

        private String code;
        private List<GetTransferRecordRes.Response.DataBean> data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<GetTransferRecordRes.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<GetTransferRecordRes.Response.DataBean> data) {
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

            private List<GetTransferRecordRes.Response.DataBean.TransferData> transferData;
            private String transferDate;

            public List<GetTransferRecordRes.Response.DataBean.TransferData> getTransferData() {
                return transferData;
            }

            public void setTransferData(List<GetTransferRecordRes.Response.DataBean.TransferData> transferData) {
                this.transferData = transferData;
            }

            public String getTransferDate() {
                return transferDate;
            }

            public void setTransferDate(String transferDate) {
                this.transferDate = transferDate;
            }

            public static class TransferData {

                private String firstPayDate;
                private String status;
                private String targetAccount;
                private String targetUserName;
                private String transferMoney;
                private String transferTime;

                public String getFirstPayDate() {
                    return firstPayDate;
                }

                public void setFirstPayDate(String firstPayDate) {
                    this.firstPayDate = firstPayDate;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getTargetAccount() {
                    return targetAccount;
                }

                public void setTargetAccount(String targetAccount) {
                    this.targetAccount = targetAccount;
                }

                public String getTargetUserName() {
                    return targetUserName;
                }

                public void setTargetUserName(String targetUserName) {
                    this.targetUserName = targetUserName;
                }

                public String getTransferMoney() {
                    return transferMoney;
                }

                public void setTransferMoney(String transferMoney) {
                    this.transferMoney = transferMoney;
                }

                public String getTransferTime() {
                    return transferTime;
                }

                public void setTransferTime(String transferTime) {
                    this.transferTime = transferTime;
                }
            }
        }
    }
}
