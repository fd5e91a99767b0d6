package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class AddSmsTemplateReq extends RequestBean<AddSmsTemplateReq.AddSmsTemplateReqBean> {

    public static class AddSmsTemplateReqBean {

        private String code;

        private String mobile;

        private String company;

        private String user;

        private String type;

        private String subtitle;

        private String content;

        private String expand_field1;

        private String expand_field2;

        private String expand_field3;

        private String source;

        public AddSmsTemplateReqBean(String code, String mobile, String company, String user, String type, String subtitle, String content, String expand_field1, String expand_field2, String expand_field3, String source) {
            this.code = code;
            this.mobile = mobile;
            this.company = company;
            this.user = user;
            this.type = type;
            this.subtitle = subtitle;
            this.content = content;
            this.expand_field1 = expand_field1;
            this.expand_field2 = expand_field2;
            this.expand_field3 = expand_field3;
            this.source = source;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExpand_field1() {
            return expand_field1;
        }

        public void setExpand_field1(String expand_field1) {
            this.expand_field1 = expand_field1;
        }

        public String getExpand_field2() {
            return expand_field2;
        }

        public void setExpand_field2(String expand_field2) {
            this.expand_field2 = expand_field2;
        }

        public String getExpand_field3() {
            return expand_field3;
        }

        public void setExpand_field3(String expand_field3) {
            this.expand_field3 = expand_field3;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
