/*
 * Request to unbind a bank card. UnBindCardReq binds RequestBean to a bean of seven string fields,
 * all set together by one constructor, and each can be read or replaced through its own accessor
 * pair. The bean has no no-argument constructor, so every instance starts from those seven values.
 */
package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p>功能描述：解绑银行卡请求</p>
 */
public class UnBindCardReq extends RequestBean<UnBindCardReq.UnBindCardReqBean>{
    public static class UnBindCardReqBean{
        private String mobile;
        private String company;
        private String user;
        private String authcode;
        private String mobiletosend;
        private String noteAccountId;
        /**
         * Like noteAccountId, sysSeqId is an opaque string here; the bean neither formats nor
         * validates it.
         */
        private String sysSeqId;

        /**
         * Arguments are stored in the order given and are not checked, so two swapped strings such
         * as mobile and mobiletosend compile and are stored without complaint, and null is kept as
         * is.
         */
        public UnBindCardReqBean(String mobile, String company, String user, String authcode, String mobiletosend, String noteAccountId, String sysSeqId) {
            this.mobile = mobile;
            this.company = company;
            this.user = user;
            this.authcode = authcode;
            this.mobiletosend = mobiletosend;
            this.noteAccountId = noteAccountId;
            this.sysSeqId = sysSeqId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getAuthcode() {
            return authcode;
        }

        public void setAuthcode(String authcode) {
            this.authcode = authcode;
        }

        public String getMobiletosend() {
            return mobiletosend;
        }

        public void setMobiletosend(String mobiletosend) {
            this.mobiletosend = mobiletosend;
        }

        public String getNoteAccountId() {
            return noteAccountId;
        }

        public void setNoteAccountId(String noteAccountId) {
            this.noteAccountId = noteAccountId;
        }

        public String getSysSeqId() {
            return sysSeqId;
        }

        public void setSysSeqId(String sysSeqId) {
            this.sysSeqId = sysSeqId;
        }
    }

}
