package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class SensitiveWordsRes extends YYSmsResponseBean<SensitiveWordsRes.Response> {

    public static class Response {

        private String code;
        private SensitiveWordsRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public SensitiveWordsRes.Response.DataBean getData() {
            return data;
        }

        public void setData(SensitiveWordsRes.Response.DataBean data) {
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

            private String sensitiveWords;
            private boolean isSensitive;

            public String getSensitiveWords() {
                return sensitiveWords;
            }

            public void setSensitiveWords(String sensitiveWords) {
                this.sensitiveWords = sensitiveWords;
            }

            public boolean isIsSensitive() {
                return isSensitive;
            }

            public void setIsSensitive(boolean isSensitive) {
                this.isSensitive = isSensitive;
            }
        }
    }
}
