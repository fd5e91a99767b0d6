package com.prisalin.ralvodex.common.net.io.account;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 绑定支付宝账号响应
 */
public class BindAccountRes extends ResponseBean<BindAccountRes.BindAccountResponse> {
    public static class BindAccountResponse {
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
