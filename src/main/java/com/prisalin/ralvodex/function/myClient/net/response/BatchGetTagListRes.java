package com.prisalin.ralvodex.function.myClient.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class BatchGetTagListRes extends ResponseBean<BatchGetTagListRes.BatchGetTagListResponse> {

    public static class BatchGetTagListResponse {
        private List<BatchGetTagListRes.BatchGetTagListResponse.DataBean> data;
        private boolean result;
        private String code;

        public List<BatchGetTagListRes.BatchGetTagListResponse.DataBean> getData() {
            return data;
        }

        public void setData(List<BatchGetTagListRes.BatchGetTagListResponse.DataBean> data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public static class DataBean {
            private String tagId;
            private List<String> custIds;
            private String tagName;

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public List<String> getCustIds() {
                return custIds;
            }

            public void setCustIds(List<String> custIds) {
                this.custIds = custIds;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }
    }
}
