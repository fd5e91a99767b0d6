package com.prisalin.ralvodex.common.net.io.bindbankcard;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 绑定银行卡请求
 */
public class BindBankCardReq extends RequestBean<BindBankCardReq.BindBankCardReqBean> {
    public static class BindBankCardReqBean {
        private String noteAccountId;
        private String mobile;
        private String company;
        private String empid;
        private String name;
        private String idcard;
        private String bankid;
        private String cardno;
        private String cardmobile;
        private String province;
        private String city;
        private String code;
        private String password;

        public BindBankCardReqBean(String noteAccountId, String mobile, String company, String empid, String name, String idcard, String bankid, String cardno, String cardmobile, String province, String city, String code, String password) {
            this.noteAccountId = noteAccountId;
            this.mobile = mobile;
            this.company = company;
            this.empid = empid;
            this.name = name;
            this.idcard = idcard;
            this.bankid = bankid;
            this.cardno = cardno;
            this.cardmobile = cardmobile;
            this.province = province;
            this.city = city;
            this.code = code;
            this.password = password;
        }
    }
}
