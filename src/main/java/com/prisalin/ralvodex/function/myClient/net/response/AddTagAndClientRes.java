package com.prisalin.ralvodex.function.myClient.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class AddTagAndClientRes extends ResponseBean<AddTagAndClientRes.AddTagAndClientRespose> {

    public static class AddTagAndClientRespose {
        private String remark;
        private AddTagAndClientRes.AddTagAndClientRespose.DataBean data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public AddTagAndClientRes.AddTagAndClientRespose.DataBean getData() {
            return data;
        }

        public void setData(AddTagAndClientRes.AddTagAndClientRespose.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String tagId;

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }
        }
    }
}
