package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 网点账户详情查询请求（C102）
 */
public class AccountInfoReq extends RequestBean<AccountInfoReq.AccountInfoReqBean> {

    public static class AccountInfoReqBean {
        private String noteAccountId;
        private String mobile;
        private String company;
        private String user;

        public AccountInfoReqBean(String noteAccountId, String mobile, String company, String user) {
            this.noteAccountId = noteAccountId;
            this.mobile = mobile;
            this.company = company;
            this.user = user;
        }
    }
}
