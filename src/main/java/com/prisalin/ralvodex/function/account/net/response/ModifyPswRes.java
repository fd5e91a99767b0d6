package com.prisalin.ralvodex.function.account.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ModifyPswRes extends ResponseBean<ModifyPswRes.ModifyPswResBean> {

    public static class ModifyPswResBean {
        private boolean result;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }
    }
}
