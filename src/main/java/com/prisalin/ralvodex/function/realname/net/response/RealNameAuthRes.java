package com.prisalin.ralvodex.function.realname.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class RealNameAuthRes extends ResponseBean<RealNameAuthRes.RealNameAuthResponse> {

    public static class RealNameAuthResponse {

        private DataBean data;

        private String remark;

        private boolean result;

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

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String idCard;

            private String idCardType;

            private String name;

            private String phone;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
