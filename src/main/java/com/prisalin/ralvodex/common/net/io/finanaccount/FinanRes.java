package com.prisalin.ralvodex.common.net.io.finanaccount;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 理财（钱包）账户查询响应
 */
public class FinanRes extends ResponseBean<FinanRes.FinanResBean> {
    public static class FinanResBean {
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
