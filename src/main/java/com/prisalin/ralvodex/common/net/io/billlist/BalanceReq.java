package com.prisalin.ralvodex.common.net.io.billlist;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 账户余额请求
 */
public class BalanceReq extends RequestBean<BalanceReq.BalanceRequest> {
    public static class BalanceRequest {
        private String noteAccountId;
        private String mobile;
        private String company;
        private String empid;

        public BalanceRequest(String noteAccountId, String mobile, String company, String empid) {
            this.noteAccountId = noteAccountId;
            this.mobile = mobile;
            this.company = company;
            this.empid = empid;
        }
    }
}
