package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetBalanceTransferRes extends YYSmsResponseBean<GetBalanceTransferRes.Response> {

    public static class Response {

        private String code;
        private GetBalanceTransferRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public GetBalanceTransferRes.Response.DataBean getData() {
            return data;
        }

        public void setData(GetBalanceTransferRes.Response.DataBean data) {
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

            private String afterTransferMoney;
            private String targetAccount;
            private String targetUserName;
            private String transferMoney;

            public String getAfterTransferMoney() {
                return afterTransferMoney;
            }

            public void setAfterTransferMoney(String afterTransferMoney) {
                this.afterTransferMoney = afterTransferMoney;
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
        }
    }
}
