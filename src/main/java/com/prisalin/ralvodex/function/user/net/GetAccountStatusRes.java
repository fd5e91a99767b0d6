package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetAccountStatusRes extends ResponseBean<GetAccountStatusRes.GetAccountStatusResBean> {

    public static class GetAccountStatusResBean {

        private DataBean data;
        private String remark;
        private boolean result;

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {
            private String staus;
            private String accountId;

            public String getStaus() {
                return staus;
            }

            public String getAccountId() {
                return accountId;
            }
        }
    }
}
