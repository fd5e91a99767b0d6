package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class CheckPhoneResultRes extends ResponseBean<CheckPhoneResultRes.Response> {

    public static class Response {
        private CheckPhoneResultRes.Response.DataBean data;
        private boolean result;

        public CheckPhoneResultRes.Response.DataBean getData() {
            return data;
        }

        public void setData(CheckPhoneResultRes.Response.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String msg;
            private int telStatus;

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public int getTelStatus() {
                return telStatus;
            }

            public void setTelStatus(int telStatus) {
                this.telStatus = telStatus;
            }
        }
    }
}
