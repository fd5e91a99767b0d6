package com.prisalin.ralvodex.function.account.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 网点账户详情查询响应（C102）
 */
public class AccountInfoRes extends ResponseBean<AccountInfoRes.AccountInfoResBean> {

    public static class AccountInfoResBean {
        private boolean result;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String user;
            private String compcode;
            private String company;
            private String idcard;
            private String alipayacct;
            private String bankcard;
            private String bankname;

            public String getName() {
                return name;
            }

            public String getUser() {
                return user;
            }

            public String getCompcode() {
                return compcode;
            }

            public String getCompany() {
                return company;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getAlipayacct() {
                return alipayacct;
            }

            public String getBankcard() {
                return bankcard;
            }

            public String getBankname() {
                return bankname;
            }
        }
    }
}
