package com.prisalin.ralvodex.common.net.io.billlist;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 账户余额响应
 */
public class BalanceRes extends ResponseBean<BalanceRes.BalanceResBean> {
    public static class BalanceResBean {
        private boolean result;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String balance;

            public String getBalance() {
                return balance;
            }
        }
    }
}
