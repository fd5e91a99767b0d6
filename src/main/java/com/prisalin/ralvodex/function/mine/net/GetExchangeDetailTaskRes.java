package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetExchangeDetailTaskRes extends ResponseBean<GetExchangeDetailTaskRes.GetExchangeDetailTaskResponseBean> {

    public static class GetExchangeDetailTaskResponseBean {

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

            private String counterfee;
            private String crettime;
            private String flowid;
            private String hf_cer_amount;
            private String money;
            private String balance;
            private String remark;
            private String state;

            public String getCounterfee() {
                return counterfee;
            }

            public String getCrettime() {
                return crettime;
            }

            public String getFlowid() {
                return flowid;
            }

            public String getHf_cer_amount() {
                return hf_cer_amount;
            }

            public String getMoney() {
                return money;
            }

            public String getBalance() {
                return balance;
            }

            public String getRemark() {
                return remark;
            }

            public String getState() {
                return state;
            }
        }
    }
}
