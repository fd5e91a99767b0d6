package com.prisalin.ralvodex.function.account.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class BalanceOfWithdrawalRes extends ResponseBean<BalanceOfWithdrawalRes.Response> {

    public static class Response {
        private boolean result;
        private String remark;
        private AccountInfo data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public AccountInfo getData() {
            return data;
        }

        public static class AccountInfo {
            private String accountId;
            private String moneyJizhang;
            private String moneyNormal;
            private boolean isOpen;

            public String getAccountId() {
                return accountId;
            }

            public String getMoneyJizhang() {
                return moneyJizhang;
            }

            public String getMoneyNormal() {
                return moneyNormal;
            }

            public boolean getIsOpen() {
                return isOpen;
            }

            public boolean isOpen() {
                return isOpen;
            }
        }
    }
}
