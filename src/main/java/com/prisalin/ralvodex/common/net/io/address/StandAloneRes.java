package com.prisalin.ralvodex.common.net.io.address;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 地址是否可派送（超区）查询响应
 */
public class StandAloneRes extends ResponseBean<StandAloneRes.StandAloneResponse> {
    public static class StandAloneResponse {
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
            private boolean send;
            private boolean over;

            public boolean isSend() {
                return send;
            }

            public boolean isOver() {
                return over;
            }
        }
    }
}
