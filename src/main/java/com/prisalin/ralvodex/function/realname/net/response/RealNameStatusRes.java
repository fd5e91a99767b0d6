package com.prisalin.ralvodex.function.realname.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class RealNameStatusRes extends ResponseBean<RealNameStatusRes.RealNameStatusResponse> {

    public static class RealNameStatusResponse {

        private DataBean data;

        private boolean result;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String idCard;

            private String idCardType;

            private String realNameStatus;

            private String userName;

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getIdCardType() {
                return idCardType;
            }

            public void setIdCardType(String idCardType) {
                this.idCardType = idCardType;
            }

            public String getRealNameStatus() {
                return realNameStatus;
            }

            public void setRealNameStatus(String realNameStatus) {
                this.realNameStatus = realNameStatus;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
