package com.prisalin.ralvodex.function.guarantee.receive.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class BusinessNoteRes extends ResponseBean<BusinessNoteRes.BusinessNoteResponse> {

    public static class BusinessNoteResponse {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String data;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }
        }
    }
}
