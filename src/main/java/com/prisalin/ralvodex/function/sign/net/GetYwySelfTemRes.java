package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetYwySelfTemRes extends ResponseBean<GetYwySelfTemRes.GetYwySelfTemResBean> {

    public static class GetYwySelfTemResBean {

        private List<DataBean> data;

        private boolean result;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String type;

            private String subtitle;

            private String expand_field1;

            private String content;

            private String id;

            private String company;

            private String expand_field2;

            private String expand_field3;

            private String mobile;

            private String user;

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

            public String getExpand_field1() {
                return expand_field1;
            }

            public void setExpand_field1(String expand_field1) {
                this.expand_field1 = expand_field1;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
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

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getUser() {
                return user;
            }

            public void setUser(String user) {
                this.user = user;
            }
        }
    }
}
