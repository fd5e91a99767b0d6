package com.prisalin.ralvodex.common.net.io.bankcardlist;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 已绑定银行卡列表请求
 */
public class BankCardReq extends RequestBean<BankCardReq.BankCardReqBean> {
    public static class BankCardReqBean {
        private String mobile;
        private String company;
        private String empid;
        private String noteAccountId;

        public BankCardReqBean(String mobile, String company, String empid, String noteAccountId) {
            this.mobile = mobile;
            this.company = company;
            this.empid = empid;
            this.noteAccountId = noteAccountId;
        }
    }
}
