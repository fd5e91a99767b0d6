package com.prisalin.ralvodex.function.account.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class WithdrawCashRes extends ResponseBean<WithdrawCashRes.Response> {

    public static class Response {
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
