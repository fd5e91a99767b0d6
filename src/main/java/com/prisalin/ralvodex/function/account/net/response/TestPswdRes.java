package com.prisalin.ralvodex.function.account.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class TestPswdRes extends ResponseBean<TestPswdRes.TestPswdResBean> {

    public static class TestPswdResBean {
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
            private String ticket;

            public String getTicket() {
                return ticket;
            }
        }
    }
}
