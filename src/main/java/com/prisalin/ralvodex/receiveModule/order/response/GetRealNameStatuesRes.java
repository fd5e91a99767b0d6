package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetRealNameStatuesRes extends ResponseBean<GetRealNameStatuesRes.GetRealNameStatuesResponse> {

    public static class GetRealNameStatuesResponse {
        private GetRealNameStatuesRes.GetRealNameStatuesResponse.DataBean data;
        private boolean result;

        public GetRealNameStatuesRes.GetRealNameStatuesResponse.DataBean getData() {
            return data;
        }

        public void setData(GetRealNameStatuesRes.GetRealNameStatuesResponse.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String userName;
            private String realNameStatus;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getRealNameStatus() {
                return realNameStatus;
            }

            public void setRealNameStatus(String realNameStatus) {
                this.realNameStatus = realNameStatus;
            }
        }
    }
}
