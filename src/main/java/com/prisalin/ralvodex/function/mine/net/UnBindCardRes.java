package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UnBindCardRes extends ResponseBean<UnBindCardRes.UnBindCardResResponseBean> {

    public static class UnBindCardResResponseBean {

        private String remark;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }
    }
}
