package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class RemoteDeviceOpRes extends ResponseBean<RemoteDeviceOpRes.RemoteDeviceCheckResBean> {

    public static class RemoteDeviceCheckResBean {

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
            private String devsn;

            public String getDevsn() {
                return devsn;
            }
        }
    }
}
