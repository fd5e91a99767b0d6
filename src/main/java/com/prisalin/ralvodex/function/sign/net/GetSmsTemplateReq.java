package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetSmsTemplateReq extends RequestBean<GetSmsTemplateReq.GetSendReqRequest> {

    public static class GetSendReqRequest {

        private String mobile;

        private String company;

        private String user;

        private String template_type;

        public GetSendReqRequest(String mobile, String company, String user, String template_type) {
            this.mobile = mobile;
            this.company = company;
            this.user = user;
            this.template_type = template_type;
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

        public String getTemplate_type() {
            return template_type;
        }

        public void setTemplate_type(String template_type) {
            this.template_type = template_type;
        }
    }
}
