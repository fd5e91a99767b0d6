package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class CallRes extends ResponseBean<CallRes.Response> {

    public static class Response {

        private List<DataBean> data;

        private boolean result;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String callSource;

            private String callStartTime;

            private String callTime;

            private int connectStatus;

            private String intention;

            private String mailNumber;

            private String ringTime;

            public String getCallSource() {
                return callSource;
            }

            public void setCallSource(String callSource) {
                this.callSource = callSource;
            }

            public String getCallStartTime() {
                return callStartTime;
            }

            public void setCallStartTime(String callStartTime) {
                this.callStartTime = callStartTime;
            }

            public String getCallTime() {
                return callTime;
            }

            public void setCallTime(String callTime) {
                this.callTime = callTime;
            }

            public int getConnectStatus() {
                return connectStatus;
            }

            public void setConnectStatus(int connectStatus) {
                this.connectStatus = connectStatus;
            }

            public String getIntention() {
                return intention;
            }

            public void setIntention(String intention) {
                this.intention = intention;
            }

            public String getMailNumber() {
                return mailNumber;
            }

            public void setMailNumber(String mailNumber) {
                this.mailNumber = mailNumber;
            }

            public String getRingTime() {
                return ringTime;
            }

            public void setRingTime(String ringTime) {
                this.ringTime = ringTime;
            }
        }
    }
}
