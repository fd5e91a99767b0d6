package com.prisalin.ralvodex.common.net.io.address;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 运费查询响应
 */
public class FeeInfoBean extends ResponseBean<FeeInfoBean.FeeInfo> {
    public static class FeeInfo {
        private boolean result;
        private String remark;
        private String data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public String getData() {
            return data;
        }
    }
}
