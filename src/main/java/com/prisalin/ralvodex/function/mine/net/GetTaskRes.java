package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetTaskRes extends ResponseBean<GetTaskRes.GetTaskResponseBean> {

    public static class GetTaskResponseBean {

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
