package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetPopupInfoRes extends YYSmsResponseBean<GetPopupInfoRes.Response> {

    public static class Response {

        private String code;
        private GetPopupInfoRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public GetPopupInfoRes.Response.DataBean getData() {
            return data;
        }

        public void setData(GetPopupInfoRes.Response.DataBean data) {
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
            private int popupFlag;
            private int showSmsFlag;
            private int showTodayTipsFlag;

            public String getPopupContent() {
                return popupContent;
            }

            public void setPopupContent(String popupContent) {
                this.popupContent = popupContent;
            }

            public int getPopupFlag() {
                return popupFlag;
            }

            public void setPopupFlag(int popupFlag) {
                this.popupFlag = popupFlag;
            }

            public int getShowSmsFlag() {
                return showSmsFlag;
            }

            public void setShowSmsFlag(int showSmsFlag) {
                this.showSmsFlag = showSmsFlag;
            }

            public int getShowTodayTipsFlag() {
                return showTodayTipsFlag;
            }

            public void setShowTodayTipsFlag(int showTodayTipsFlag) {
                this.showTodayTipsFlag = showTodayTipsFlag;
            }
        }
    }
}
