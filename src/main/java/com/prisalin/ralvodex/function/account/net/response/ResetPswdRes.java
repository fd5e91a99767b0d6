package com.prisalin.ralvodex.function.account.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ResetPswdRes extends ResponseBean<ResetPswdRes.ResetPswdResBean> {

    public static class ResetPswdResBean {
        private boolean result;
        private String code;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }
    }
}
