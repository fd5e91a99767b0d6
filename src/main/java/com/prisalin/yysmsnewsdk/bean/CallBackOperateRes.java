package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import java.util.List;

public class CallBackOperateRes extends YYSmsResponseBean<CallBackOperateRes.Response> {

    public static class Response {

        private String code;
        private CallBackOperateRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public CallBackOperateRes.Response.DataBean getData() {
            return data;
        }

        public void setData(CallBackOperateRes.Response.DataBean data) {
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

            private List<String> callBackPhoneList;
            private String currentCallBackPhone;

            public List<String> getCallBackPhoneList() {
                return callBackPhoneList;
            }

            public void setCallBackPhoneList(List<String> callBackPhoneList) {
                this.callBackPhoneList = callBackPhoneList;
            }

            public String getCurrentCallBackPhone() {
                return currentCallBackPhone;
            }

            public void setCurrentCallBackPhone(String currentCallBackPhone) {
                this.currentCallBackPhone = currentCallBackPhone;
            }
        }
    }
}
