package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class VersionRes extends ResponseBean<VersionRes.VersionInfoBean> {

    public static class VersionInfoBean {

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
            private boolean isForceUpdate;
            private String update_info;
            private String apk_url;
            private int versioncode;

            public boolean isIsForceUpdate() {
                return isForceUpdate;
            }

            public String getUpdate_info() {
                return update_info;
            }

            public String getApk_url() {
                return apk_url;
            }

            public int getVersioncode() {
                return versioncode;
            }
        }
    }
}
