package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class NewVersionRes extends ResponseBean<NewVersionRes.VersionInfoBean> {

    public static class VersionInfoBean {

        private boolean result;
        private String remark;
        private String data;
        private boolean success;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public String getData() {
            return data;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
