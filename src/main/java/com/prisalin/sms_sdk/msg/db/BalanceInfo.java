/*
 * Holds the reply of a balance query as plain mutable properties: a boolean outcome, a code, a
 * remark, and a nested DataBean with the wallet, SMS and call figures. Every figure is kept as a
 * String and handed back untouched, so callers must convert the text themselves. No parsing,
 * rounding or validation happens here. Setters accept null and store it as given.
 */
package com.prisalin.sms_sdk.msg.db;

public class BalanceInfo {

    /**
     * Primitive, so it reads false until setResult is called, even when no reply was stored.
     */
    private boolean result;
    private String code;
    /**
     * Stays null until setData runs, and getData then returns null, so callers need a null check
     * before reading any balance.
     */
    private DataBean data;
    private String remark;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Static nested, so a DataBean can be built and filled on its own without an enclosing
     * BalanceInfo instance.
     */
    public static class DataBean {

        /**
         * All nine amounts are Strings that default to null, and their numeric format and units
         * are whatever the source supplied.
         */
        private String walletToCall;
        private String walletToSms;
        private String wallet;
        private String smsBalance;
        private String smsBalanceToCash;
        private String callBalance;
        private String callBalanceToCash;
        private String callBalanceToMin;
        private String walletToVoiceCall;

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

        public String getWallet() {
            return wallet;
        }

        public void setWallet(String wallet) {
            this.wallet = wallet;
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

        public String getWalletToVoiceCall() {
            return walletToVoiceCall;
        }

        public void setWalletToVoiceCall(String walletToVoiceCall) {
            this.walletToVoiceCall = walletToVoiceCall;
        }
    }
}
