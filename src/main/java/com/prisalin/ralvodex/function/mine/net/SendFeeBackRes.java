package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SendFeeBackRes extends ResponseBean<SendFeeBackRes.SendFeeBackResBean> {

    public static class SendFeeBackResBean {

        private String remark;
        private DataBean data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {

            private String accttime;
            private String crettime;
            private String flowid;
            private String money;
            private String state;
            private String transobj;
            private String balance;
            private String type;

            public String getAccttime() {
                return accttime;
            }

            public String getCrettime() {
                return crettime;
            }

            public String getFlowid() {
                return flowid;
            }

            public String getMoney() {
                return money;
            }

            public String getState() {
                return state;
            }

            public String getTransobj() {
                return transobj;
            }

            public String getBalance() {
                return balance;
            }

            public String getType() {
                return type;
            }
        }
    }
}
