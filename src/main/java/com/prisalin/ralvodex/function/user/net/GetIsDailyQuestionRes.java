package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetIsDailyQuestionRes extends ResponseBean<GetIsDailyQuestionRes.Response> {

    public static class Response {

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
            private String needPop;
            private String h5Url;

            public String getNeedPop() {
                return needPop;
            }

            public String getH5Url() {
                return h5Url;
            }
        }
    }
}
