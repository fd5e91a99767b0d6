package com.prisalin.ralvodex.function.weixin.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GethtmlurlRes extends ResponseBean<GethtmlurlRes.GethtmlurlResBean> {

    public static class GethtmlurlResBean {

        private boolean result;
        private String remark;
        private DataEntity data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataEntity getData() {
            return data;
        }

        public static class DataEntity {

            private String data;

            public String getData() {
                return data;
            }
        }
    }
}
