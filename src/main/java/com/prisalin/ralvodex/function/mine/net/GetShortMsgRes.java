package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetShortMsgRes extends ResponseBean<GetShortMsgRes.GetShortMsgResponseBean> {

    public static class GetShortMsgResponseBean {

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
