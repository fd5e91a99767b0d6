package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetBalanceRes extends YYSmsResponseBean<GetBalanceRes.Response> {

    public static class Response {

        private String code;
        private GetBalanceRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public GetBalanceRes.Response.DataBean getData() {
            return data;
        }

        public void setData(GetBalanceRes.Response.DataBean data) {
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

            private String callBalance;
            private String callBalanceToCash;
            private String callBalanceToMin;
            private String smsBalance;
            private String smsBalanceToCash;
            private String wallet;
            private String walletToCall;
            private String walletToSms;
            private String walletToVoiceCall;

            public String getCallBalance() {
                return callBalance;
            }

            public void setCallBalance(String callBalance) {
                this.callBalance = callBalance;
            }

            public String getCallBalanceToCash() {
                return callBalanceToCash;
            }

            public void setCallBalanceToCash(String callBalanceToCash) {
                this.callBalanceToCash = callBalanceToCash;
            }

            public String getCallBalanceToMin() {
                return callBalanceToMin;
            }

            public void setCallBalanceToMin(String callBalanceToMin) {
                this.callBalanceToMin = callBalanceToMin;
            }

            public String getSmsBalance() {
                return smsBalance;
            }

            public void setSmsBalance(String smsBalance) {
                this.smsBalance = smsBalance;
            }

            public String getSmsBalanceToCash() {
                return smsBalanceToCash;
            }

            public void setSmsBalanceToCash(String smsBalanceToCash) {
                this.smsBalanceToCash = smsBalanceToCash;
            }

            public String getWallet() {
                return wallet;
            }

            public void setWallet(String wallet) {
                this.wallet = wallet;
            }

            public String getWalletToCall() {
                return walletToCall;
            }

            public void setWalletToCall(String walletToCall) {
                this.walletToCall = walletToCall;
            }

            public String getWalletToSms() {
                return walletToSms;
            }

            public void setWalletToSms(String walletToSms) {
                this.walletToSms = walletToSms;
            }

            public String getWalletToVoiceCall() {
                return walletToVoiceCall;
            }

            public void setWalletToVoiceCall(String walletToVoiceCall) {
                this.walletToVoiceCall = walletToVoiceCall;
            }
        }
    }
}
