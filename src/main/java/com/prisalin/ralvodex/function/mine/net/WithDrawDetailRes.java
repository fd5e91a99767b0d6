package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class WithDrawDetailRes extends ResponseBean<WithDrawDetailRes.WithDrawDetailResBean> {

    public static class WithDrawDetailResBean {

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

            private String balance;
            private String crettime;
            private String endtime;
            private String flowid;
            private String money;
            private String state;
            private String tips;
            private String transobj;
            private String begintime;
            private String counterfee;
            private String processtime;
            private String type;

            public String getBalance() {
                return balance;
            }

            public String getCrettime() {
                return crettime;
            }

            public String getEndtime() {
                return endtime;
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

            public String getTips() {
                return tips;
            }

            public String getTransobj() {
                return transobj;
            }

            public String getBegintime() {
                return begintime;
            }

            public String getCounterfee() {
                return counterfee;
            }

            public String getProcesstime() {
                return processtime;
            }

            public String getType() {
                return type;
            }
        }
    }
}
