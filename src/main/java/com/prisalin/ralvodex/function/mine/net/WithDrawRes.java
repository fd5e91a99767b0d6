package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class WithDrawRes extends ResponseBean<WithDrawRes.WithDrawResBean> {

    public static class WithDrawResBean {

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

            private String post_time;

            public String getPost_time() {
                return post_time;
            }
        }
    }
}
