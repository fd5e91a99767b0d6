package com.prisalin.ralvodex.function.upload.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ModifyPwdRes extends ResponseBean<ModifyPwdRes.ModifyPwdResponse> {

    public static class ModifyPwdResponse {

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
