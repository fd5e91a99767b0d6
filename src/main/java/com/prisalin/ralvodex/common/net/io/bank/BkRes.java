package com.prisalin.ralvodex.common.net.io.bank;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 银行列表响应
 */
public class BkRes extends ResponseBean<BkRes.BkResBean> {
    public static class BkResBean {
        private boolean result;
        private String remark;
        private List<DataBean> data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String bankid;
            private String bankname;

            public String getBankid() {
                return bankid;
            }

            public String getBankname() {
                return bankname;
            }
        }
    }
}
