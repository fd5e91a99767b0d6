package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class InitAccountRes extends ResponseBean<InitAccountRes.InitAccountResBean> {

    public static class InitAccountResBean {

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
            private String noteAccountId;

            public String getNoteAccountId() {
                return noteAccountId;
            }
        }
    }
}
