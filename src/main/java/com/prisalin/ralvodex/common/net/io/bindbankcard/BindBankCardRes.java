package com.prisalin.ralvodex.common.net.io.bindbankcard;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 绑定银行卡响应
 */
public class BindBankCardRes extends ResponseBean<BindBankCardRes.BindBankCardResBean> {
    public static class BindBankCardResBean {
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
