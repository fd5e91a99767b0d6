package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetTemplateRes extends ResponseBean<GetTemplateRes.GetTemplateResBean> {

    public static class GetTemplateResBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String content;

            private String expand_field;

            private String type;

            private String type_name;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getExpand_field() {
                return expand_field;
            }

            public void setExpand_field(String expand_field) {
                this.expand_field = expand_field;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }
        }
    }
}
