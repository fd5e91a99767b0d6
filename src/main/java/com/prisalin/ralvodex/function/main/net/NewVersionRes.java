package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class NewVersionRes extends ResponseBean<NewVersionRes.VersionInfoBean> {

    public static class VersionInfoBean {

        private boolean result;
        private String remark;
        private DataBean data;
        private boolean success;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public boolean isSuccess() {
            return success;
        }

        public static class DataBean {
            private int versionCode;
            private String versionName;
            private String packageUrl;
            private int forceUpdate;
            private String versionComment;

            public int getVersionCode() {
                return versionCode;
            }

            public String getVersionName() {
                return versionName;
            }

            public String getPackageUrl() {
                return packageUrl;
            }

            public int getForceUpdate() {
                return forceUpdate;
            }

            public String getVersionComment() {
                return versionComment;
            }
        }
    }
}
