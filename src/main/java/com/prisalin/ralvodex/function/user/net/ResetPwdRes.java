package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ResetPwdRes extends ResponseBean<ResetPwdRes.ResetPwdResponse> {

    public static class ResetPwdResponse {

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
