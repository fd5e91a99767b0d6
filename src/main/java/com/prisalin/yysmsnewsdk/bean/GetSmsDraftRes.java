package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class GetSmsDraftRes extends YYSmsResponseBean<GetSmsDraftRes.Response> {

    public static class Response {

        private String code;
        private GetSmsDraftRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public GetSmsDraftRes.Response.DataBean getData() {
            return data;
        }

        public void setData(GetSmsDraftRes.Response.DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private List<GetSmsDraftRes.Response.DataBean.ReqBean> req;

            public List<GetSmsDraftRes.Response.DataBean.ReqBean> getReq() {
                return req;
            }

            public void setReq(List<GetSmsDraftRes.Response.DataBean.ReqBean> req) {
                this.req = req;
            }

            public static class ReqBean {

                private String batchId;
                private String batchName;
                private String createTime;
                private String draftCount;
                private String templateContent;

                public String getBatchId() {
                    return batchId;
                }

                public void setBatchId(String batchId) {
                    this.batchId = batchId;
                }

                public String getBatchName() {
                    return batchName;
                }

                public void setBatchName(String batchName) {
                    this.batchName = batchName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getDraftCount() {
                    return draftCount;
                }

                public void setDraftCount(String draftCount) {
                    this.draftCount = draftCount;
                }

                public String getTemplateContent() {
                    return templateContent;
                }

                public void setTemplateContent(String templateContent) {
                    this.templateContent = templateContent;
                }
            }
        }
    }
}
