package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class HfBalanceRes extends ResponseBean<HfBalanceRes.HfBalanceResponseBean> {

    public static class HfBalanceResponseBean {

        private DataBean data;
        private String remark;
        private boolean result;

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {
            private String hfBalance;

            public String getHfBalance() {
                return hfBalance;
            }
        }
    }
}
