/*
 * Holds a rates response. Response has a status flag, code and remark plus DataBean with three
 * price strings and four URL strings. Every member is a plain field with accessors, and nothing is
 * converted or checked. Callers read the strings as given and must parse prices themselves.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetRateRes extends YYSmsResponseBean<GetRateRes.Response> {
    public static class Response {

        /**
         * This is a primitive boolean, so a result that was never set reads as false.
         */
        private boolean result;
        private String code;
        private String remark;
        private DataBean data;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Each field is independent, and any of them may be null when not set.
         */
        public static class DataBean {

            /**
             * Prices are Strings, not numbers. Double.parseDouble throws NumberFormatException for
             * non-numeric text and NullPointerException for null, so check before converting.
             */
            private String callPrice;
            private String voiceCallPrice;
            private String smsPrice;
            /**
             * URLs are stored as raw strings with no format check.
             */
            private String callDetailH5Url;
            private String callInH5Url;
            /**
             * callDetailH5UrlV2 is a separate field from callDetailH5Url. Setting one does not
             * change the other, and both can be set at once.
             */
            private String callDetailH5UrlV2;
            private String filesUploadUrl;

            public String getCallPrice() {
                return callPrice;
            }

            public void setCallPrice(String callPrice) {
                this.callPrice = callPrice;
            }

            public String getVoiceCallPrice() {
                return voiceCallPrice;
            }

            public void setVoiceCallPrice(String voiceCallPrice) {
                this.voiceCallPrice = voiceCallPrice;
            }

            public String getSmsPrice() {
                return smsPrice;
            }

            public void setSmsPrice(String smsPrice) {
                this.smsPrice = smsPrice;
            }

            public String getCallDetailH5Url() {
                return callDetailH5Url;
            }

            public void setCallDetailH5Url(String callDetailH5Url) {
                this.callDetailH5Url = callDetailH5Url;
            }

            public String getCallInH5Url() {
                return callInH5Url;
            }

            public void setCallInH5Url(String callInH5Url) {
                this.callInH5Url = callInH5Url;
            }

            public String getCallDetailH5UrlV2() {
                return callDetailH5UrlV2;
            }

            public void setCallDetailH5UrlV2(String callDetailH5UrlV2) {
                this.callDetailH5UrlV2 = callDetailH5UrlV2;
            }

            public String getFilesUploadUrl() {
                return filesUploadUrl;
            }

            public void setFilesUploadUrl(String filesUploadUrl) {
                this.filesUploadUrl = filesUploadUrl;
            }
        }
    }
}
