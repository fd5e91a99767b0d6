package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class OperateEditableRes extends YYSmsResponseBean<OperateEditableRes.Response> {

    public static class Response {

        private String code;
        private OperateEditableRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public OperateEditableRes.Response.DataBean getData() {
            return data;
        }

        public void setData(OperateEditableRes.Response.DataBean data) {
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

            private List<String> contentList;

            public List<String> getContentList() {
                return contentList;
            }

            public void setContentList(List<String> contentList) {
                this.contentList = contentList;
            }
        }
    }
}
