package com.prisalin.ralvodex.common.net.io.finanaccount;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 理财（钱包）账户查询请求
 */
public class FinanReq extends RequestBean<FinanReq.FinanReqBean> {
    public static class FinanReqBean {
        private String mobile;
        private String company;
        private String empid;
        private String noteAccountId;

        public FinanReqBean(String mobile, String company, String empid, String noteAccountId) {
            this.mobile = mobile;
            this.company = company;
            this.empid = empid;
            this.noteAccountId = noteAccountId;
        }
    }
}
