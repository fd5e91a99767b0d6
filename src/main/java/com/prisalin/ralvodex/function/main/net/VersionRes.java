package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class VersionRes extends ResponseBean<VersionRes.VersionInfoBean> {

    public static class VersionInfoBean {

        private String data;
        private String remark;
        private boolean result;

        public String getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }
    }
}
