package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class GetDraftDetailRes extends YYSmsResponseBean<GetDraftDetailRes.Response> {

    public static class Response {

        private String code;
        private GetDraftDetailRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public GetDraftDetailRes.Response.DataBean getData() {
            return data;
        }

        public void setData(GetDraftDetailRes.Response.DataBean data) {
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

            private List<GetDraftDetailRes.Response.DataBean.ReqBean> req;
            private String templateContent;
            private String templateId;

            public List<GetDraftDetailRes.Response.DataBean.ReqBean> getReq() {
                return req;
            }

            public void setReq(List<GetDraftDetailRes.Response.DataBean.ReqBean> req) {
                this.req = req;
            }

            public String getTemplateContent() {
                return templateContent;
            }

            public void setTemplateContent(String templateContent) {
                this.templateContent = templateContent;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public static class ReqBean {

                private String artno;
                private String mailNo;
                private String receiverMobile;

                public String getArtno() {
                    return artno;
                }

                public void setArtno(String artno) {
                    this.artno = artno;
                }

                public String getMailNo() {
                    return mailNo;
                }

                public void setMailNo(String mailNo) {
                    this.mailNo = mailNo;
                }

                public String getReceiverMobile() {
                    return receiverMobile;
                }

                public void setReceiverMobile(String receiverMobile) {
                    this.receiverMobile = receiverMobile;
                }
            }
        }
    }
}
