package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SignRes extends ResponseBean<SignRes.SignResResponseBean> {

    public static class SignResResponseBean {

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

            private int integral;

            public int getIntegral() {
                return integral;
            }
        }
    }
}
