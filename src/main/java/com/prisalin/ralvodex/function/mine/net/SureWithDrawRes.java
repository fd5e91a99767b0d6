package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SureWithDrawRes extends ResponseBean<SureWithDrawRes.SureWithDrawResBean> {

    public static class SureWithDrawResBean {

        private String remark;
        private String code;
        private DataBean data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public String getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {

            private String balance;

            public String getBalance() {
                return balance;
            }
        }
    }
}
