/*
 * Request wrapper for sending SMS messages. At the top level the data bean carries sender details,
 * a template id, a send status and a prestore id. It also holds a list of per-message entries,
 * each with its own content, receiver mobile and artno. HttpCaller serializes only this data
 * object to JSON and signs it together with the fields stamped on the outer RequestBean.
 */
package gm.prisalin.com.http;

import gm.prisalin.com.common.net.RequestBean;

import java.util.List;

public class SendSmsReq extends RequestBean<SendSmsReq.SendSmsReqBean> {

    public static class SendSmsReqBean {

        private String user;
        private String company;
        private String mobile;
        private String appId;
        private String templateId;
        private String sendStatus;
        private String prestoreId;
        /**
         * The list is stored by reference and not copied, so later changes to the caller's list
         * show up in this bean.
         */
        private List<ReqBean> req;

        /**
         * Empty constructor, for filling the bean through setters instead of the full constructor.
         */
        public SendSmsReqBean() {
        }

        /**
         * The parameters take company before user, which differs from the field order, so
         * positional callers must pass the company first. Because both are strings, swapping them
         * still compiles.
         */
        public SendSmsReqBean(String company, String user, String mobile, String appId, String templateId, String sendStatus, String prestoreId, List<ReqBean> req) {
            this.user = user;
            this.company = company;
            this.mobile = mobile;
            this.appId = appId;
            this.templateId = templateId;
            this.sendStatus = sendStatus;
            this.prestoreId = prestoreId;
            this.req = req;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(String sendStatus) {
            this.sendStatus = sendStatus;
        }

        public String getPrestoreId() {
            return prestoreId;
        }

        public void setPrestoreId(String prestoreId) {
            this.prestoreId = prestoreId;
        }

        public List<ReqBean> getReq() {
            return req;
        }

        public void setReq(List<ReqBean> req) {
            this.req = req;
        }


        /**
         * One entry per message in req. It has only the implicit constructor, so all three fields
         * start as null.
         */
        public static class ReqBean {

            private String content;
            private String receiverMobile;
            private String artno;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }
        }
    }

}
