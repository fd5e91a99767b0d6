package com.prisalin.ralvodex.receivescan.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class IdCardInfoRes extends ResponseBean<IdCardInfoRes.IdCardInfoResponse> {

    public static class IdCardInfoResponse {
        private IdCardInfoRes.DataBean data;
        private String result;
        private String remark;

        public IdCardInfoRes.DataBean getData() {
            return data;
        }

        public void setData(IdCardInfoRes.DataBean data) {
            this.data = data;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    public static class DataBean {
        private String idCard;
        private String idCardType;
        private String name;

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
    }
}
