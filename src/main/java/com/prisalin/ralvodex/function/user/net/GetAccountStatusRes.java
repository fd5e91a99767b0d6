package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetAccountStatusRes extends ResponseBean<GetAccountStatusRes.GetAccountStatusResBean> {

    public static class GetAccountStatusResBean {

        private String data;
        private String remark;
        private boolean result;

        public String getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }
    }
}
