package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetPopupContentRes extends YYSmsResponseBean<GetPopupContentRes.Response> {

    public static class Response {

        private String code;
        private GetPopupContentRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public GetPopupContentRes.Response.DataBean getData() {
            return data;
        }

        public void setData(GetPopupContentRes.Response.DataBean data) {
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

            private String popupContent;
            private String popupFlag;
            private String popupTitle;

            public String getPopupContent() {
                return popupContent;
            }

            public void setPopupContent(String popupContent) {
                this.popupContent = popupContent;
            }

            public String getPopupFlag() {
                return popupFlag;
            }

            public void setPopupFlag(String popupFlag) {
                this.popupFlag = popupFlag;
            }

            public String getPopupTitle() {
                return popupTitle;
            }

            public void setPopupTitle(String popupTitle) {
                this.popupTitle = popupTitle;
            }
        }
    }
}
