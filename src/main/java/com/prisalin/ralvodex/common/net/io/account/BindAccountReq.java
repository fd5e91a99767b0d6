package com.prisalin.ralvodex.common.net.io.account;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 绑定支付宝账号请求
 */
public class BindAccountReq extends RequestBean<BindAccountReq.BindAccountRequest> {
    public static class BindAccountRequest {
        private String mobile;
        private String dev1;
        private String company;
        private String empid;
        private String account;

        public BindAccountRequest(String mobile, String dev1, String company, String empid, String account) {
            this.mobile = mobile;
            this.dev1 = dev1;
            this.company = company;
            this.empid = empid;
            this.account = account;
        }
    }
}
