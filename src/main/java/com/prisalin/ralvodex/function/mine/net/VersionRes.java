package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class VersionRes extends ResponseBean<VersionRes.VersionResBean> {

    public static class VersionResBean {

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

            private String html;

            public String getHtml() {
                return html;
            }
        }
    }
}
