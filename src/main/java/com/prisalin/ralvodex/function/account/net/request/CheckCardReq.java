/*
 * Carries the four strings CardNo, OpenAcctName, CertId and UsrMp as the typed body of a
 * RequestBean for a card verification request. Values are set together through the constructor or
 * one by one through the setters, with no null or format checks.
 */
package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 类说明：银行卡四要素验证请求
 */

public class CheckCardReq extends RequestBean<CheckCardReq.CheckCardReqBean> {
    /**
     * There is no no-argument constructor, so every instance is built with all four values at
     * once, though any of them may be null.
     */
    public static class CheckCardReqBean {
        private String CardNo;
        private String OpenAcctName;
        private String CertId;
        private String UsrMp;

        public CheckCardReqBean(String cardNo, String openAcctName, String certId, String usrMp) {
            CardNo = cardNo;
            OpenAcctName = openAcctName;
            CertId = certId;
            UsrMp = usrMp;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }

        public void setOpenAcctName(String OpenAcctName) {
            this.OpenAcctName = OpenAcctName;
        }

        public void setCertId(String CertId) {
            this.CertId = CertId;
        }

        public void setUsrMp(String UsrMp) {
            this.UsrMp = UsrMp;
        }

        public String getCardNo() {
            return CardNo;
        }

        public String getOpenAcctName() {
            return OpenAcctName;
        }

        public String getCertId() {
            return CertId;
        }

        public String getUsrMp() {
            return UsrMp;
        }


    }
}
